/*
 * Steps the progress bar up by one, then calls resetUndoButton and, if confirmCancelView carries
 * tag 1, hideConfirmButton; the minus listener does the same going down.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

/**
 * Click listener on plus button click
 */
final class TemperaturePlusClickListener implements View.OnClickListener {

    private TemperatureActivity activity;

    TemperaturePlusClickListener(TemperatureActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onClick(View view) {
        // SeekBar clamps the new value at its maximum.
        activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
        TemperatureActivity.resetUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmCancelView.getTag().toString())) {
            TemperatureActivity.hideConfirmButton(activity);
        }
    }
}
