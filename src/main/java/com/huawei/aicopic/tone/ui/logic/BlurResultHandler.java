package com.huawei.aicopic.tone.ui.logic;

import android.os.Handler;
import android.os.Message;

/**
 * Ends a run: on any message it closes the progress dialog if one is showing and displays the
 * activity's bitmap. The message content is ignored.
 */
final class BlurResultHandler extends Handler {

    private BlurActivity activity;

    BlurResultHandler(final BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.animationImage.setImageBitmap(activity.bitmap);
    }
}
