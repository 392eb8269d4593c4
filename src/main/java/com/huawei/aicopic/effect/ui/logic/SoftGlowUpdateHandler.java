/*
 * Handles any message the same way and ignores its contents. It closes the progress dialog if one
 * exists and is showing, then puts sourceBitmap into animatedImage, running on the looper of the
 * thread that built the handler.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.os.Handler;
import android.os.Message;

final class SoftGlowUpdateHandler extends Handler {
    private SoftGlowActivity activity;

    SoftGlowUpdateHandler(SoftGlowActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.animatedImage.setImageBitmap(activity.sourceBitmap);
    }

}
