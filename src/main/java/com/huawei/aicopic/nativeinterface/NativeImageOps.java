/*
 * Static layer over AicoNativeInterface that turns a one-byte operation code and an ImageParams
 * holder into the matching native call. applyOperation picks the call with a switch, pulls only
 * the fields that call takes and returns its boolean; any code without a case returns false
 * without reaching native code. Three array shapes run through the table: most operations get
 * srcPixels then dstPixels, red-eye and the two stretchImage calls get srcPixels alone, and the
 * tone adjustments get dstPixels alone. copyImage and freeImage expose the two native methods that
 * are protected outside this package.
 */
package com.huawei.aicopic.nativeinterface;

public final class NativeImageOps {

    /**
     * Calls the native imageFree.
     */
    public static void freeImage() {
        // Goes to the protected imageFree, a different native method from the freeSourceImage that
        // code 57 calls.
        AicoNativeInterface.imageFree();
    }

    /**
     * to different image operation.
     * 
     * @param opType:image operation type.
     * @param imageParams:image parameters.
     * 
     * @return Whether to successfully.
     */
    public static boolean applyOperation(byte opType, ImageParams imageParams) {
        // Starts false, so a code with no case, such as 0, 5, a value above 57 or any negative
        // byte, returns false without a native call.
        boolean result = false;
        // The byte widens to int for the switch; for example opType 3 calls imageRotate with both
        // arrays, width, height and angle, and returns its result.
        switch (opType) {
        case 1:
            // Crop passes both arrays, the source size and the four rectangle edges in the order
            // the native signature declares.
            result = AicoNativeInterface.imageCrop(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getLeft(),
                    imageParams.getTop(), imageParams.getRight(),
                    imageParams.getBottom());
            break;
        case 2:
            // Straighten here and rotate as code 3 both pass getAngle; only the native method
            // receiving it differs.
            result = AicoNativeInterface.imageStraighten(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getAngle());
            break;
        case 3:
            result = AicoNativeInterface.imageRotate(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getAngle());
            break;
        case 4:
            // Flip forwards getFlipMode unchanged as the native flipmode argument.
            result = AicoNativeInterface.imageFlip(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getFlipMode());
            break;

        // Code 5 has no case and returns false; red-eye passes srcPixels as its only array with
        // the eye centre and radius.
        case 6:
            result = AicoNativeInterface.imageFixRedEye(
                    imageParams.getSrcPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getEyeX(),
                    imageParams.getEyeY(), imageParams.getEyeRadius());
            break;
        case 7:
            // Code 7 takes exactly the same arguments as code 6 and differs only in calling
            // imageFixRedEyeBack.
            result = AicoNativeInterface.imageFixRedEyeBack(imageParams
                    .getSrcPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getEyeX(), imageParams.getEyeY(),
                    imageParams.getEyeRadius());
            break;

        case 8:
            // Codes 8 through 16 share one shape: dstPixels as the single array, then width,
            // height and strength; srcPixels is not passed for these codes.
            result = AicoNativeInterface.imageExposure(imageParams
                    .getDstPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStrength());
            break;

        case 9:
            result = AicoNativeInterface.imageContrast(imageParams
                    .getDstPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStrength());
            break;

        case 10:
            result = AicoNativeInterface.imageSaturation(imageParams
                    .getDstPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStrength());
            break;

        case 11:
            result = AicoNativeInterface.imageTemperature(imageParams
                    .getDstPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStrength());
            break;

        case 12:
            result = AicoNativeInterface.imageTint(imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 13:
            result = AicoNativeInterface.imageBrightness(imageParams
                    .getDstPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStrength());
            break;

        case 14:
            // Sharpen, smooth and blur, codes 14 to 16, also read only dstPixels, so a holder that
            // set only srcPixels hands these calls a null array.
            result = AicoNativeInterface.imageSharpen(imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 15:
            result = AicoNativeInterface.imageSmooth(imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 16:
            result = AicoNativeInterface.imageBlur(imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 17:
            // Codes 17 to 19 pass both arrays and a strength; which channel is affected depends
            // only on the native method called.
            result = AicoNativeInterface.imageRed(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 18:
            result = AicoNativeInterface.imageGreen(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 19:
            result = AicoNativeInterface.imageBlue(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 20:
            // Codes 20 to 24 share one signature: both arrays, size, eye centre and radius, then
            // strength; because the holder is reused, eye values left from a red-eye call are
            // passed on unless overwritten.
            result = AicoNativeInterface.imageSpherize(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getEyeX(), imageParams.getEyeY(), imageParams
                            .getEyeRadius(), imageParams.getStrength());
            break;

        case 21:
            result = AicoNativeInterface.imageBulge(
                    imageParams.getSrcPixels(), imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(), imageParams
                            .getEyeX(), imageParams.getEyeY(), imageParams
                            .getEyeRadius(), imageParams.getStrength());
            break;

        case 22:
            result = AicoNativeInterface.imageTwirl(
                    imageParams.getSrcPixels(), imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(), imageParams
                            .getEyeX(), imageParams.getEyeY(), imageParams
                            .getEyeRadius(), imageParams.getStrength());
            break;

        case 23:
            result = AicoNativeInterface.imageSplash(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getEyeX(),
                    imageParams.getEyeY(), imageParams.getEyeRadius(),
                    imageParams.getStrength());
            break;

        case 24:
            result = AicoNativeInterface.imageStretch(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getEyeX(), imageParams.getEyeY(), imageParams
                            .getEyeRadius(), imageParams.getStrength());
            break;

        case 25:
            // Vertical stretch passes srcPixels as its only array, unlike the two-array
            // distortions above, with start, end and offset in that order before strength.
            result = AicoNativeInterface.stretchImageV(imageParams
                    .getSrcPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStretchStart(), imageParams
                    .getStretchEnd(), imageParams.getStretchOffset(),
                    imageParams.getStrength());
            break;

        case 26:
            // Horizontal stretch reads the same three stretch fields as code 25, so one
            // ImageParams can serve either direction by changing only the code.
            result = AicoNativeInterface.stretchImageH(imageParams
                    .getSrcPixels(), imageParams.getWidth(), imageParams
                    .getHeight(), imageParams.getStretchStart(), imageParams
                    .getStretchEnd(), imageParams.getStretchOffset(),
                    imageParams.getStrength());
            break;

        case 27:
            // Codes 27 to 30 use the plain two-array form with a strength and no extra fields.
            result = AicoNativeInterface.imageMirror(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 28:
            result = AicoNativeInterface.imageHue(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 29:
            result = AicoNativeInterface.imageGray(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 30:
            result = AicoNativeInterface.imageBlackAndWhite(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 31:
            // Duotone is the only case that reads both colorA and colorB, passed in that order
            // before strength.
            result = AicoNativeInterface.imageDuotone(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getColorA(), imageParams.getColorB(),
                    imageParams.getStrength());
            break;

        case 32:
            // Codes 32 to 42 follow the plain two-array form: source, destination, width, height,
            // strength.
            result = AicoNativeInterface.imageRainbow(
                    imageParams.getSrcPixels(), imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 33:
            result = AicoNativeInterface.imageSketch(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 34:
            result = AicoNativeInterface.imageNeon(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 35:
            result = AicoNativeInterface.imageWatercolor(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 36:
            result = AicoNativeInterface.imageWarmColor(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 37:
            result = AicoNativeInterface.imageLomo(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 38:
            result = AicoNativeInterface.imageGritty(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 39:
            result = AicoNativeInterface.imageRedscale(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 40:
            result = AicoNativeInterface.imageSoftGlow(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 41:
            result = AicoNativeInterface.imageInvert(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 42:
            result = AicoNativeInterface.imageOld(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 43:
            // Vignette reads the public vignetteRadius field directly, since ImageParams offers no
            // getter for it.
            result = AicoNativeInterface.imageVignette(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.vignetteRadius, imageParams.getStrength());
            break;

        case 44:
            // Codes 44 and 45 read colorA only; colorB is not passed even if it was set for
            // duotone.
            result = AicoNativeInterface.imageTopFilter(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getColorA(), imageParams.getStrength());
            break;

        case 45:
            result = AicoNativeInterface.imageEdgeFilter(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getColorA(), imageParams.getStrength());
            break;

        case 46:
            // Spotlight passes the most values of any case: both arrays, size, eye centre and
            // radius, softness, then strength.
            result = AicoNativeInterface.imageSpotLight(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(),
                    imageParams.getWidth(), imageParams.getHeight(),
                    imageParams.getEyeX(), imageParams.getEyeY(), imageParams
                            .getEyeRadius(), imageParams
                            .getSpotlightSoftness(), imageParams.getStrength());
            break;

        case 47:
            // Codes 47 to 55 return to the plain two-array form with only a strength.
            result = AicoNativeInterface.imageDizziness(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 48:
            result = AicoNativeInterface.imageFadeEdge(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 49:
            result = AicoNativeInterface.imageWhiteFrame(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 50:
            result = AicoNativeInterface.imageBlackFrame(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 51:
            result = AicoNativeInterface.imageFilmFrame(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 52:
            result = AicoNativeInterface.imageClassicFrame(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 53:
            result = AicoNativeInterface.imageFilmFramesrc(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;

        case 54:
            result = AicoNativeInterface.imageTape(imageParams.getSrcPixels(),
                    imageParams.getDstPixels(), imageParams.getWidth(),
                    imageParams.getHeight(), imageParams.getStrength());
            break;

        case 55:
            result = AicoNativeInterface.imageFilmBorder(imageParams
                    .getSrcPixels(), imageParams.getDstPixels(), imageParams
                    .getWidth(), imageParams.getHeight(),
                    imageParams.getStrength());
            break;
        case 56:
            // Code 56 hands srcPixels alone to setSourceImage, with no width or height.
            result = AicoNativeInterface.setSourceImage(imageParams
                    .getSrcPixels());
            break;

        case 57:
            // Code 57 reads nothing from imageParams, so it and the default case are the only
            // paths where a null holder does not throw NullPointerException.
            result = AicoNativeInterface.freeSourceImage();
            break;

        default:
            break;
        }
        // Holds the native result for a matched code, or the initial false when no case matched.
        return result;
    }

    /**
     * Calls the native image copy with the given pixels.
     * 
     * @param pixels
     * 
     * @return Whether to successfully.
     */
    public static boolean copyImage(int[] pixels) {
        // Passes the array straight to the protected imageCopy, which this class may call because
        // both classes share a package.
        return AicoNativeInterface.imageCopy(pixels);
    }

}
