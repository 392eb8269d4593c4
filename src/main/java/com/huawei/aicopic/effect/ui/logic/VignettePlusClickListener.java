package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * Plus click listener
 */
final class VignettePlusClickListener implements View.OnClickListener {

    /**
     * reference to activity
     */
    private VignetteActivity activity;

    /**
     * Constructor
     * @param activity
     */
    VignettePlusClickListener(VignetteActivity activity) {

        this.activity = activity;
    }

    /**
     * Steps the bar up by one. SeekBar clamps at its maximum, so at the top nothing changes. A
     * confirm-button tag of 1 then triggers showOkButton.
     */
    @Override
    public final void onClick(View v) {
        int incrementFactor = 1;
        activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress()
                + incrementFactor);
        VignetteActivity.resetUndoRedoButton(activity);
        int cancel = 1;
        if (cancel == Integer
                .valueOf(activity.confirmCancelButton.getTag().toString())
                .intValue()) {
            VignetteActivity.showOkButton(activity);
        }
    }

}
