/*
 * Maps a seek bar centered at 100 onto the distort strength and reapplies the effect on every
 * change. Starting a drag re-enables distortion, restores the undo/redo button and hides the
 * confirm button when its tag marks cancel. Ending a drag drops the cached params, so the next
 * change fetches them again.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.widget.SeekBar;

final class DistortSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private DistortActivity activity;

    DistortSeekBarListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 100 is the seek bar's neutral position
        if (100 != progress) {
            activity.progress = progress;
        }

        // Params are fetched once and reused until onStopTrackingTouch clears them.
        if (null == activity.params) {
            activity.params = activity.imageView.getDistortParams();
        }
        // Progress 130 gives strength 30, and progress 70 gives -30.
        activity.params.setStrength(progress - 100);
        activity.imageView.applyDistort();

        if (null != activity.hintText) {
            activity.hintText.setText(String.valueOf(progress - 100));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.imageView.setDistortEnabled(true);
        DistortActivity.restoreUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            DistortActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.params = null;
    }
}
