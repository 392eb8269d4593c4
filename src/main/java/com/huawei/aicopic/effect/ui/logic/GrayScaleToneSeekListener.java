/*
 * Turns each seek-bar value into a strength for native operation 29. When that call reports
 * success, it copies the activity's pixel array into its bitmap and shows it in the preview.
 * Touching the bar also brings up undo and hides a cancel-state confirm button.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class GrayScaleToneSeekListener implements SeekBar.OnSeekBarChangeListener {
  private GrayScaleActivity activity;

  GrayScaleToneSeekListener(GrayScaleActivity activity) {
      this.activity = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
      activity.nativeParams.setStrength(progress);
      // Only nonzero values are stored, so savedProgress keeps the last nonzero setting: moving to
      // 12 and then to 0 leaves strength 0 but savedProgress 12.
      if (0 != progress) {
          activity.savedProgress = progress;
      }
      if (NativeImageOps.applyOperation((byte) 29, activity.nativeParams)) {
          // pixels must hold at least imageWidth times imageHeight values and sourceBitmap must be
          // mutable, or setPixels throws.
          activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0,
        		  activity.imageWidth, activity.imageHeight);
          activity.previewImage.setImageBitmap(activity.sourceBitmap);
      }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar arg0) {
      GrayScaleActivity.showUndoButton(activity);
      if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
    	  GrayScaleActivity.hideConfirmButton(activity);
      }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar arg0) {
  }
}
