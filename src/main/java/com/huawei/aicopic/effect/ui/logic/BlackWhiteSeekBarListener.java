/*
 * Applies the tone effect live as the seek bar moves. Progress becomes the native strength, native
 * operation 30 runs, and on success the pixel buffer is copied into sourceBitmap and shown. When a
 * touch starts, the undo button is also reset and the confirm button is hidden if its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * listens to seekbar progress changing.
 */
final class BlackWhiteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BlackWhiteActivity activity;

    BlackWhiteSeekBarListener(BlackWhiteActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged()
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Strength equals progress, since the + 0 leaves it unchanged.
        activity.nativeParams.setStrength((progress + 0));
        // record progress
        if (progress != 0) {
            // Stores only non-zero positions, so moving to 0 keeps the last non-zero progress in
            // defaultProgress.
            activity.defaultProgress = progress;
        }
        // The bitmap and view are refreshed only when applyOperation returns true. Otherwise the
        // previous image stays on screen.
        if (NativeImageOps.applyOperation((byte) 30, activity.nativeParams)) {
            // Copies imageWidth × imageHeight ints from pixels, with a row stride of imageWidth,
            // into the bitmap starting at its top-left corner.
            activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0, activity.imageWidth, activity.imageHeight);
            activity.toneImageView.setImageBitmap(activity.sourceBitmap);
          }
    }

    /**
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch()
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // resetUndoButton runs before the tag check. With tag 1, hideConfirmButton follows on every
        // touch start.
        activity.resetUndoButton();
        // recover operation
        if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
            activity.hideConfirmButton();
        }
    }

    /**
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch()
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
