/*
 * Drives the tint preview from the seek bar. Each change sets a signed strength on the native
 * processor and runs native operation 12; on success it copies the pixel array into the bitmap and
 * shows it in the process image.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class TintSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private TintActivity activity;

    TintSeekBarListener(TintActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar's middle position (100) is the neutral value
        this.activity.nativeProcessor.setStrength(progress - 100);
        // Progress 100 is not kept, so progress holds the last non-neutral position: moving to 150
        // and then to 100 leaves it at 150.
        if (100 != progress) {
            this.activity.progress = progress;
        }

        if (NativeImageOps.applyOperation((byte)12, this.activity.nativeProcessor)) {
            this.activity.bitmap.setPixels(this.activity.pixels, 0, this.activity.width, 0, 0, this.activity.width, this.activity.height);
            this.activity.processImage.setImageBitmap(this.activity.bitmap);
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        TintActivity.restoreUndoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString())) {
            TintActivity.switchConfirmButton(this.activity);
        }

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
