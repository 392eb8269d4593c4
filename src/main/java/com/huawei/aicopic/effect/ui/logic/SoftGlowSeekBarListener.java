/*
 * While the bar moves, records the soft-glow seek value as the effect strength, and runs saveImage
 * only when the finger lifts. Touching the bar first resets the undo/redo button and hides a
 * cancel-state confirm button.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class SoftGlowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private SoftGlowActivity activity;

    SoftGlowSeekBarListener(SoftGlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
        activity.effectParams.setStrength(progress);
        // defaultProgress keeps the last nonzero value: moving to 25 and then to 0 leaves it at
        // 25.
        if (0 != progress) {
            activity.defaultProgress = progress;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar arg0) {
        SoftGlowActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            SoftGlowActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar arg0) {
        // Saving once per drag, rather than per change, keeps intermediate values from each
        // calling saveImage.
        activity.saveImage();
    }
}
