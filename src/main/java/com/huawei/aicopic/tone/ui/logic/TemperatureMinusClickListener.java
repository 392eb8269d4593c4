/*
 * Steps the progress bar down by one, then calls resetUndoButton and, if confirmCancelView carries
 * tag 1, hideConfirmButton, matching what a drag start does in the seek bar listener.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class TemperatureMinusClickListener implements View.OnClickListener {

    private TemperatureActivity activity;

    TemperatureMinusClickListener(TemperatureActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.progressBar.setProgress(activity.progressBar.getProgress() - 1);
        TemperatureActivity.resetUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmCancelView.getTag().toString())) {
            TemperatureActivity.hideConfirmButton(activity);
        }
    }
}
