/*
 * Steps the smoothing value down by one and applies it at once. It then resets the undo button and
 * hides the confirm view when the view is tagged 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class SmoothMinusClickListener implements View.OnClickListener {
    private SmoothActivity activity;

    SmoothMinusClickListener(SmoothActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.progressBar.setProgress(this.activity.progressBar.getProgress() - 1);
        // This call is needed because the seek listener applies the effect only in
        // onStopTrackingTouch, which setProgress does not trigger.
        this.activity.applyEffect();
        SmoothActivity.resetUndoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmCancelView.getTag().toString())) {
            SmoothActivity.hideConfirmButton(this.activity);
        }

    }
}
