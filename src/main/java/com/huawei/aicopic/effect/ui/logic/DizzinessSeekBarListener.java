/*
 * Drives the dizziness effect from the seek bar. Progress shifted by -30 is passed as strength to
 * native operation 47, and on success the pixel buffer is copied into processedBitmap and shown.
 * When a touch starts, the undo button is reset and the confirm button is hidden if its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * listens to seekbar progress changing.
 */
final class DizzinessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private DizzinessActivity activity;

    DizzinessSeekBarListener(DizzinessActivity activity) {
        this.activity = activity;
    }

    /*
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged()
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Progress 30 gives strength 0. For example, 50 gives 20 and 10 gives -20.
          activity.nativeParams.setStrength((progress - 30));
          //record progress
          if (30 != progress) {
                // Skips progress 30, the zero-strength point, so defaultProgress keeps the last
                // position that had an effect.
                activity.defaultProgress = progress;
          }
          // The image is refreshed only when applyOperation returns true. Otherwise the view keeps
          // its previous bitmap.
          if (NativeImageOps.applyOperation((byte) 47, activity.nativeParams)) {
                // Copies the full imageWidth × imageHeight region of pixels, with a row stride of
                // imageWidth, into processedBitmap.
                activity.processedBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0, activity.imageWidth, activity.imageHeight);
                activity.toneImageView.setImageBitmap(activity.processedBitmap);
           }
    }

    /*
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch()
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
         // resetUndoButton runs before the tag check. With tag 1, hideConfirmButton then follows on
         // every touch start.
         activity.resetUndoButton();
          // recover operation
          if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
                activity.hideConfirmButton();
          }
    }

    /*
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch()
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
