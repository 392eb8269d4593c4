package com.huawei.aicopic.edit.ui.logic;

import android.view.View;

/**
 * Forwards the click to redEyeView.zoomOut(), which does the work.
 */
final class ApplyClickListener implements View.OnClickListener {
    private FixRedEyeActivity activity;

    ApplyClickListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.redEyeView.zoomOut();
    }
}
