/*
 * Drives the exposure preview from the seek bar. Each change sets a signed strength on the tone
 * processor and runs native operation 8; on success it copies the pixel array into the bitmap and
 * shows it in the animated view.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private ExposureActivity activity;

    ExposureSeekBarListener(ExposureActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar's middle position (100) is the neutral value
        this.activity.toneProcessor.setStrength(progress - 100);
        // Progress 100 is skipped, so savedProgress holds the last non-neutral position: moving to
        // 80 and then to 100 leaves it at 80.
        if (100 != progress) {
            this.activity.savedProgress = progress;
        }

        if (NativeImageOps.applyOperation((byte)8, this.activity.toneProcessor)) {
            this.activity.bitmap.setPixels(this.activity.pixels, 0, this.activity.width, 0, 0, this.activity.width, this.activity.height);
            this.activity.animatedView.setImageBitmap(this.activity.bitmap);
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        // A drag first resets the undo/redo button, then hides the confirm view only when it is
        // tagged 1.
        ExposureActivity.resetUndoRedoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString())) {
            ExposureActivity.hideConfirmButton(this.activity);
        }

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
