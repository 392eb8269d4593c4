/*
 * Turns each seek bar change into a strength for native operation 9 on the activity's shared
 * imageParams, and on success redraws the bitmap from the activity's pixel array; a drag start
 * resets the undo and confirm buttons.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class ContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private ContrastActivity activity;

    ContrastSeekBarListener(ContrastActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Progress is centred on 100, so 100 gives strength 0, 150 gives 50 and 40 gives -60.
        activity.imageParams.setStrength(progress-100);
        if(100!=progress){
            // Progress 100 is never stored here, so savedProgress keeps the last position away
            // from the centre.
            activity.savedProgress = progress;
        }
        if (NativeImageOps.applyOperation((byte) 9,
                activity.imageParams)) {
            activity.bitmap.setPixels(activity.pixels, 0,
                    activity.width, 0, 0, activity.width,
                    activity.height);
            activity.animationImage
                    .setImageBitmap(activity.bitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ContrastActivity.restoreUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            ContrastActivity.switchConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
