/*
 * Dialog button listener for the feedback page. It closes the activity whichever button was
 * pressed, because the which argument is ignored.
 */
package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;

final class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
    private FeedbackActivity activity;

    FeedbackDialogClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
