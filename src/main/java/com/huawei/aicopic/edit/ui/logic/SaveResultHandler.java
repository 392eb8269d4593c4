/*
 * Completes a save: dismisses the progress dialog if it is up, then opens the main page, whatever
 * the message holds.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.os.Handler;
import android.os.Message;

final class SaveResultHandler
    extends Handler {
    private RotateActivity activity;

    SaveResultHandler(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The null check covers a message that arrives before any save has created the dialog.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.openMainPage();
    }
}
