/*
 * Mutable parameter holder that NativeImageOps reads when it forwards an operation to the native
 * layer. One instance carries the fields for every operation, and each operation reads only those
 * its native call takes. The constructor sets nothing, so fields start at zero and the pixel
 * arrays at null. The arrays are stored and returned as the same references, so native calls work
 * on the caller's own buffers.
 */
package com.huawei.aicopic.nativeinterface;

/**
 * 
 * <p>Class name: ImageParams.java</p>
 * <p>Description: parameters of images.</p>
 */
public final class ImageParams {
    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int angle;
    private int flipMode;
    /**
     * Centre and radius shared by red-eye, the point distortions and the spotlight; a value left
     * from one operation is passed to the next unless it is overwritten.
     */
    private int eyeX;
    private int eyeY;
    private int eyeRadius;
    private int strength;
    /**
     * Colour values forwarded as raw ints to duotone and to the top and edge filters.
     */
    private int colorA;
    private int colorB;
    private int spotlightSoftness;
    /**
     * Start, end and offset for the vertical and horizontal stretch operations, codes 25 and 26 in
     * NativeImageOps.
     */
    private int stretchStart;
    private int stretchEnd;
    private int stretchOffset;
    /**
     * Public field with no accessor; NativeImageOps reads it directly for the vignette.
     */
    public int vignetteRadius;

    /**
     * Source buffer, and the only array passed for red-eye, vertical and horizontal stretch, and
     * setSourceImage.
     */
    private int[] srcPixels;
    /**
     * Output buffer for the two-array effects, and the only array passed for the adjustments from
     * exposure to blur.
     */
    private int[] dstPixels;

    public ImageParams() {

    }

    public int getStretchOffset() {
        return stretchOffset;
    }

    public void setStretchOffset(int pStretchOffset) {
        this.stretchOffset = pStretchOffset;
    }

    public void setSrcPixels(int[] pSrcPixels) {
        this.srcPixels = pSrcPixels;
    }

    public int getStretchStart() {
        return stretchStart;
    }

    public void setStretchStart(int pStretchStart) {
        this.stretchStart = pStretchStart;
    }

    public void setDstPixels(int[] pDstPixels) {
        this.dstPixels = pDstPixels;
    }

    public int getStretchEnd() {
        return stretchEnd;
    }

    public void setStretchEnd(int pStretchEnd) {
        this.stretchEnd = pStretchEnd;
    }

    public void setWidth(int pWidth) {
        this.width = pWidth;
    }

    public int[] getSrcPixels() {
        return srcPixels;
    }

    public void setHeight(int pHeight) {
        this.height = pHeight;
    }

    public int[] getDstPixels() {
        return dstPixels;
    }

    /**
     * get width.
     * 
     * @return width
     */
    public int getWidth() {
        return this.width;
    }

    public void setEyeX(int pEyeX) {
        this.eyeX = pEyeX;
    }

    public int getHeight() {
        return this.height;
    }

    public void setEyeY(int pEyeY) {
        this.eyeY = pEyeY;
    }

    public int getLeft() {
        return this.left;
    }

    public void setEyeRadius(int pEyeRadius) {
        this.eyeRadius = pEyeRadius;
    }

    public int getTop() {
        return this.top;
    }

    public void setStrength(int pStrength) {
        this.strength = pStrength;
    }

    public int getRight() {
        return this.right;
    }

    public void setColorA(int pColorA) {
        this.colorA = pColorA;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setColorB(int pColorB) {
        this.colorB = pColorB;
    }

    public int getAngle() {
        return this.angle;
    }

    public int getFlipMode() {
        return this.flipMode;
    }

    /**
     * get eyeX
     * 
     * @return eyeX
     */
    public int getEyeX() {
        return this.eyeX;
    }

    /**
     * get eyeY.
     * 
     * @return eyeY
     */
    public int getEyeY() {
        return this.eyeY;
    }

    /**
     * get eyeRadius.
     * 
     * @return eyeRadius
     */
    public int getEyeRadius() {
        return this.eyeRadius;
    }

    /**
     * get strength.
     * 
     * @return strength
     */
    public int getStrength() {
        return this.strength;
    }

    /**
     * get colorA.
     * 
     * @return colorA
     */
    public int getColorA() {
        return this.colorA;
    }

    /**
     * get colorB.
     * 
     * @return colorB
     */
    public int getColorB() {
        return this.colorB;
    }

    /**
     * get spotlightSoftness.
     * 
     * @return spotlightSoftness
     */
    public int getSpotlightSoftness() {
        return this.spotlightSoftness;
    }
    
}
