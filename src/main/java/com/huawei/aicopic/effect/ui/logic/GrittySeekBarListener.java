/*
 * Turns each progress change into a native gritty pass. The strength goes into the native
 * processor and the operation runs. On success, the shared pixel buffer is copied into workBitmap
 * and shown. Starting a drag resets the undo button, and calls hideConfirmButton when the confirm
 * button is tagged 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Seek bar listener
 */
final class GrittySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * reference to activity
     */
    private GrittyActivity activity;

    /**
     * Constructor
     * @param activity
     */
    GrittySeekBarListener(GrittyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        activity.nativeProcessor.setStrength(progress);
        // Zero is not stored, so activity.progress keeps the last non-zero strength. Dragging from
        // 30 back to 0 leaves it at 30.
        if (progress != 0) {
            activity.progress = progress;
        }
        boolean copyRes =
                NativeImageOps.applyOperation(
                        (byte) 38,
                        activity.nativeProcessor);
        if (copyRes) {
            // This is a full-image copy: stride and width are both width, so pixels must hold at
            // least width × height values.
            activity.workBitmap.setPixels(activity.pixels, 0,
                    activity.width, 0, 0, activity.width,
                    activity.height);
            activity.processImage.setImageBitmap(activity.workBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        GrittyActivity.resetUndoButton(activity);
        int cancel = 1;
        if (cancel == Integer
                .valueOf(activity.confirmButton.getTag().toString())
                .intValue()) {
            GrittyActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
