/*
 * Handles any message sent to it by closing the activity's progress dialog if one is showing, then
 * calling TextBubbleActivity.backToMainPage with that activity.
 */
package com.huawei.aicopic.bubble.ui;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    private TextBubbleActivity activity;

    DismissHandler(TextBubbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        TextBubbleActivity.backToMainPage(activity);
    }

}
