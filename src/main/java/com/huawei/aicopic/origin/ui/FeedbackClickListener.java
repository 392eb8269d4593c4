/*
 * Starts FeedbackActivity with an explicit intent from the about screen's context, leaving the
 * about screen on the back stack.
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the feedback page from the about page.
 */
final class FeedbackClickListener implements View.OnClickListener {
    private AboutActivity activity;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
