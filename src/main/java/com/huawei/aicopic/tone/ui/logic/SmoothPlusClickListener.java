/*
 * Steps the smoothing value up by one and applies it immediately. It then resets the undo button
 * and hides the confirm view when the view is tagged 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class SmoothPlusClickListener implements View.OnClickListener {
    private SmoothActivity activity;

    SmoothPlusClickListener(SmoothActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // At the bar's maximum, setProgress clamps, but applyEffect still runs on the unchanged
        // value.
        this.activity.progressBar.setProgress(this.activity.progressBar.getProgress() + 1);
        this.activity.applyEffect();
        SmoothActivity.resetUndoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmCancelView.getTag().toString())) {
            SmoothActivity.hideConfirmButton(this.activity);
        }

    }
}
