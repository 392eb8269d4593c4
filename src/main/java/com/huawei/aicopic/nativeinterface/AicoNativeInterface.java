/*
 * Declares the native image-processing entry points and loads their shared libraries. Every method
 * is a static native whose body lives in those libraries; the Java side only passes pixel arrays,
 * image dimensions and per-effect integers and gets back a boolean or nothing. NativeImageOps is
 * the caller in this package that maps operation codes onto these methods, and it also reaches the
 * two protected ones, which same-package access allows.
 */
package com.huawei.aicopic.nativeinterface;

/**
 * 
 * <p>Class name: AicoNativeInterface.java</p>
 * <p>Description: Native image interface.</p>
 */
public class AicoNativeInterface {
    
    static {
        // Runs once when the class is initialized, before any native method can be bound; if a
        // library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize, so none of these methods becomes callable.
        System.loadLibrary("opencvw");
        System.loadLibrary("aicopic");
    }
    
    /**
     * Protected, so code outside this package reaches the copy and free calls through
     * NativeImageOps.copyImage and freeImage; the pair takes no dimensions, only the pixel array.
     */
    protected static native boolean imageCopy(int[] pixels);
    
    protected static native void imageFree();
    
    /**
     * Crop receives the rectangle as four edge coordinates in left, top, right, bottom order,
     * after the source width and height.
     */
    public static native boolean imageCrop(int[] srcPixels, int[] dstPixels, int width,
            int height, int left, int top, int right, int bottom);
    
    /**
     * Straighten and rotate both take the angle as a plain int that the Java side never
     * interprets.
     */
    public static native boolean imageStraighten(final int[] srcPixels, int[] dstPixels, int width,
            int height, int angle);
    
    public static native boolean imageRotate(final int[] srcPixels, final int[] dstPixels,
            final int width, final int height, final int angle);
    
    /**
     * flipmode is likewise passed through unchanged; the values it accepts are decided on the
     * native side.
     */
    public static native boolean imageFlip(final int[] srcPixels, final int[] dstPixels,
            final int width, final int height, final int flipmode);
    
    /**
     * The red-eye pair takes a single pixel array and no separate output array, plus a centre
     * point and a radius.
     */
    public static native boolean imageFixRedEye(int[] srcPixels, int width, int height,
            int eyeX, int eyeY, int eyeRadius);
    
    public static native boolean imageFixRedEyeBack(int[] srcPixels, int width, int height,
            int eyeX, int eyeY, int eyeRadius);
    
    /**
     * This and the following adjustments up to imageBlur each take one pixel array, the size and a
     * strength, with no separate output array.
     */
    public static native boolean imageExposure(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageContrast(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageSaturation(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageTemperature(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageTint(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageBrightness(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageSharpen(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageSmooth(int[] pixels, int width, int height, int strength);
    
    public static native boolean imageBlur(int[] pixels, int width, int height, int strength);
    
    /**
     * From here most effects take a source and a destination array described by one width and
     * height, then a strength; extra parameters vary per effect.
     */
    public static native boolean imageRed(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageGreen(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageBlue(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    /**
     * The five point effects from spherize to stretch take a centre and radius under the same eye
     * names the red-eye calls use.
     */
    public static native boolean imageSpherize(int[] srcPixels, int[] dstPixels, int width,
            int height, int eyeX, int eyeY, int eyeRadius, int strength);
    
    public static native boolean imageBulge(int[] srcPixels, int[] dstPixels, int width,
            int height, int eyeX, int eyeY, int eyeRadius, int strength);
    
    public static native boolean imageTwirl(int[] srcPixels, int[] dstPixels, int width,
            int height, int eyeX, int eyeY, int eyeRadius, int strength);
    
    public static native boolean imageSplash(int[] srcPixels, int[] dstPixels, int width,
            int height, int eyeX, int eyeY, int eyeRadius, int strength);
    
    public static native boolean imageStretch(int[] srcPixels, int[] dstPixels, int width,
            int height, int eyeX, int eyeY, int eyeRadius, int strength);
    
    /**
     * The two stretchImage variants take one array with a start, end and offset before the
     * strength.
     */
    public static native boolean stretchImageV(int[] pixels, int width, int height,
            int stretchStart, int stretchEnd, int stretchOffset, int strength);
    
    public static native boolean stretchImageH(int[] pixels, int width, int height,
            int stretchStart, int stretchEnd, int stretchOffset, int strength);
    
    public static native boolean imageMirror(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageHue(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageGray(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageBlackAndWhite(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    /**
     * Duotone takes two colour ints, while the top and edge filters further down take one.
     */
    public static native boolean imageDuotone(int[] srcPixels, int[] dstPixels, int width,
            int height, int colorA, int colorB, int strength);
    
    public static native boolean imageRainbow(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageSketch(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageNeon(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageWatercolor(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageWarmColor(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageLomo(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageGritty(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageRedscale(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageSoftGlow(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageInvert(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageOld(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    /**
     * Vignette adds a radius before the strength.
     */
    public static native boolean imageVignette(int[] srcPixels, int[] dstPixels, int width,
            int height, int vignetteRadius, int strength);
    
    public static native boolean imageTopFilter(int[] srcPixels, int[] dstPixels, int width,
            int height, int colorA, int strength);
    
    public static native boolean imageEdgeFilter(int[] srcPixels, int[] dstPixels, int width,
            int height, int colorA, int strength);
    
    /**
     * Spotlight has the longest list here: the point-effect centre and radius plus a softness
     * value.
     */
    public static native boolean imageSpotLight(int[] srcPixels, int[] dstPixels, int width,
            int height, int eyeX, int eyeY, int eyeRadius, int spotlightSoftness, int strength);
    
    public static native boolean imageDizziness(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageFadeEdge(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageWhiteFrame(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageBlackFrame(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageFilmFrame(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageClassicFrame(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageFilmFramesrc(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    public static native boolean imageTape(int[] srcPixels, int[] dstPixels, int width, int height,
            int strength);
    
    public static native boolean imageFilmBorder(int[] srcPixels, int[] dstPixels, int width,
            int height, int strength);
    
    /**
     * setSourceImage and freeSourceImage take no dimensions; NativeImageOps reaches them through
     * codes 56 and 57.
     */
    public static native boolean setSourceImage(int[] pixels);
    
    public static native boolean freeSourceImage();
}
