package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * Click listener on - button
 */
final class GrittyMinusClickListener implements View.OnClickListener {

    /**
     * reference to activity
     */
    private GrittyActivity activity;

    /**
     * Constructor
     * @param activity
     */
    GrittyMinusClickListener(GrittyActivity activity) {
        this.activity = activity;
    }

    /**
     * Steps the bar down by one. SeekBar clamps at zero, so at the bottom nothing changes. A
     * confirm-button tag of 1 then triggers hideConfirmButton.
     */
    @Override
    public final void onClick(View v) {
        int incrementFactor = 1;
        activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress()
                - incrementFactor);
        GrittyActivity.resetUndoButton(activity);
        int cancel = 1;
        if (cancel == Integer
                .valueOf(activity.confirmButton.getTag().toString())
                .intValue()) {
            GrittyActivity.hideConfirmButton(activity);
        }

    }

}
