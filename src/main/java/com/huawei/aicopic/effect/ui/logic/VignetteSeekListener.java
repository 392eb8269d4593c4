/*
 * Applies the vignette strength on every progress change. The value goes into the native
 * parameters, the title is reset to the vignette string and the native operation runs. On success,
 * the pixel buffer is copied into sourceBitmap and shown. Starting a drag resets the undo/redo
 * button, and calls showOkButton when the confirm button is tagged 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.R;
import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Seekbar listener
 */
final class VignetteSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * reference to activity
     */
    private VignetteActivity activity;

    /**
     * Constructor
     * @param activity
     */
    VignetteSeekListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        int progressValue = progress + 0;
        activity.nativeParams.setStrength(progressValue);

        String toneString = activity.getResources().getString(
                R.string.vignette);
        activity.titleText.setText(toneString);

        // Zero is skipped, so lastProgress keeps the last non-zero strength: after dragging from
        // 25 down to 0, it stays 25.
        if (progress != 0) {
            activity.lastProgress = progress;
        }

        boolean copyRes =
                NativeImageOps.applyOperation(
                        (byte) 43,
                                activity.nativeParams);
        if (copyRes) {
            // Stride and width are both imageWidth, so pixels must hold at least imageWidth ×
            // imageHeight values.
            activity.sourceBitmap.setPixels(activity.pixels, 0,
                    activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.toneProcessView.setImageBitmap(activity.sourceBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        VignetteActivity.resetUndoRedoButton(activity);
        int cancel = 1;
        // The tag is parsed from its string form, so it must be set to a number before any drag
        // starts.
        if (cancel == Integer
                .valueOf(activity.confirmCancelButton.getTag().toString())
                .intValue()) {
            VignetteActivity.showOkButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
