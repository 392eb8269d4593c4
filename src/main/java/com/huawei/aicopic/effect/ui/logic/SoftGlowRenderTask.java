/*
 * Runs native operation 40 on the effectParams of SoftGlowActivity. Only when that call reports
 * success does it copy pixelBuffer into sourceBitmap, and it updates no view itself.
 */
package com.huawei.aicopic.effect.ui.logic;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class SoftGlowRenderTask implements Runnable {
    private SoftGlowActivity activity;

    SoftGlowRenderTask(SoftGlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (NativeImageOps.applyOperation((byte) 40, activity.effectParams)) {
            // pixelBuffer needs at least imageWidth times imageHeight values and sourceBitmap must
            // be mutable, or setPixels throws.
            activity.sourceBitmap.setPixels(activity.pixelBuffer, 0, activity.imageWidth, 0, 0, activity.imageWidth, activity.imageHeight);
        }
    }
}
