/*
 * Maps each progress change to a strength on nativeProcessor and runs native operation 11 on it.
 * When that returns true, it copies the activity's pixel array into sourceBitmap and shows it in
 * processView; a drag start resets the undo and confirm controls.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Class which handles the change on seekbar progress bar
 */
final class TemperatureSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private TemperatureActivity activity;

    TemperatureSeekBarListener(TemperatureActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Progress 100 is neutral, so 130 gives strength 30 and 20 gives -80.
        activity.nativeProcessor.setStrength(progress-100);
        if(100!=progress){
            // The centre value 100 is never stored, so activity.progress keeps the last
            // non-neutral position.
            activity.progress = progress;
        }
        if (NativeImageOps
                .applyOperation((byte) 11,
                        activity.nativeProcessor)) {
            activity.sourceBitmap.setPixels(activity.pixels, 0,
                    activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.processView.setImageBitmap(activity.sourceBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        TemperatureActivity.resetUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmCancelView.getTag().toString())) {
            TemperatureActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
