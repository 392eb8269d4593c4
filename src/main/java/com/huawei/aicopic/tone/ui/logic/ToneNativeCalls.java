package com.huawei.aicopic.tone.ui.logic;

import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Static wrappers around the native tone operations.
 */

public final class ToneNativeCalls {

    /**
     * Runs the native tone operation without image data.
     *
     * @return the result of the native call
     */
    public static boolean isToneReady() {
        // No source pixels are set, so the native operation runs on default parameters only.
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
