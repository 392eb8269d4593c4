/*
 * Records the smoothing strength as the raw progress on every change, but applies the effect only
 * when the finger lifts. Starting a drag resets the undo button and hides the confirm view when it
 * is tagged 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

final class SmoothSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private SmoothActivity activity;

    SmoothSeekBarListener(SmoothActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.nativeProcessor.setStrength(progress);
        // Zero is not stored, so progress keeps the last non-zero value: moving to 40 and then to
        // 0 leaves it at 40.
        if (0 != progress) {
            this.activity.progress = progress;
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        SmoothActivity.resetUndoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmCancelView.getTag().toString())) {
            SmoothActivity.hideConfirmButton(this.activity);
        }

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.applyEffect();
    }
}
