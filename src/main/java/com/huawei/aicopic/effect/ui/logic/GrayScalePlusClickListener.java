/*
 * Steps the tone seek bar of GrayScaleActivity up by one, shows the undo button, and hides the
 * confirm button while its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class GrayScalePlusClickListener implements View.OnClickListener {
  private GrayScaleActivity activity;

  GrayScalePlusClickListener(GrayScaleActivity activity) {
      this.activity = activity;
  }

  @Override
    public final void onClick(View v) {
     // setProgress clamps to the maximum, so a tap at the top keeps it.
     activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() + 1);
     GrayScaleActivity.showUndoButton(activity);
      if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
       GrayScaleActivity.hideConfirmButton(activity);
    }
  }
}
