/*
 * Runnable that, when run, makes the given TextBubbleActivity's page view visible and changes
 * nothing else.
 */
package com.huawei.aicopic.bubble.ui;

import android.view.View;

final class ShowViewTask implements Runnable {

    private TextBubbleActivity activity;

    ShowViewTask(TextBubbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageView.setVisibility(View.VISIBLE);
    }

}
