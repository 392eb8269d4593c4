package com.huawei.aicopic.tone.ui.logic;

import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Static wrappers around the native tone operations.
 */

public final class ToneNativeCalls {

    /**
     * Runs native operation 57, which frees the source image handed over by processToneData.
     *
     * @return the result of the native call
     */
    public static boolean isToneReady() {
        // Operation 57 takes no image data, so every parameter keeps its default value.
        ImageParams imageParams = new ImageParams();
        return NativeImageOps.applyOperation((byte) 57, imageParams);
    }

    /**
     * Passes the given pixels to the native tone operation.
     *
     * @param pixels image data
     * @return the result of the native call
     */
    public static boolean processToneData(int[] pixels) {
        ImageParams imageParams = new ImageParams();
        // Only the source pixels are set; every other parameter keeps its default value.
        imageParams.setSrcPixels(pixels);
        return NativeImageOps.applyOperation((byte) 56, imageParams);
    }
}
