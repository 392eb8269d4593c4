/*
 * Nudges the exposure value up by one step. It then resets the undo/redo button and hides the
 * confirm view when the view is tagged 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class ExposurePlusClickListener implements View.OnClickListener {
    private ExposureActivity activity;

    ExposurePlusClickListener(ExposureActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // setProgress clamps to the bar's maximum and notifies the change listener only when the
        // value actually moves.
        this.activity.seekBar.setProgress(this.activity.seekBar.getProgress() + 1);
        ExposureActivity.resetUndoRedoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString())) {
            ExposureActivity.hideConfirmButton(this.activity);
        }

    }
}
