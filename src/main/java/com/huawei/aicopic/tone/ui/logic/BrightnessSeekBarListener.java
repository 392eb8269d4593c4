/*
 * Drives the brightness preview from the seek bar. Each change sets a signed strength on the
 * shared parameters and runs native operation 13; on success it copies the pixel array into the
 * bitmap and redisplays it.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BrightnessActivity activity;

    BrightnessSeekBarListener(BrightnessActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar's middle position (100) is the neutral value
        this.activity.imageParams.setStrength(progress - 100);
        // Progress 100 is not saved, so savedProgress keeps the last non-neutral position: moving
        // to 130 and then to 100 leaves it at 130.
        if (100 != progress) {
            this.activity.savedProgress = progress;
        }

        if (NativeImageOps.applyOperation((byte)13, this.activity.imageParams)) {
            // setPixels reads width × height values from pixels, with a row stride of width.
            this.activity.bitmap.setPixels(this.activity.pixels, 0, this.activity.width, 0, 0, this.activity.width, this.activity.height);
            this.activity.animationImage.setImageBitmap(this.activity.bitmap);
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        BrightnessActivity.restoreUndoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmButton.getTag().toString())) {
            BrightnessActivity.switchConfirmButton(this.activity);
        }

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
