package com.huawei.aicopic.edit.ui.logic;

import android.view.View;

/**
 * Forwards the click to redEyeView.zoomIn().
 */
final class ResetClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; its redEyeView receives the zoom.
     */
    private FixRedEyeActivity activity;

    ResetClickListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each click zooms in one step, whatever state the view is in.
        activity.redEyeView.zoomIn();
    }
}
