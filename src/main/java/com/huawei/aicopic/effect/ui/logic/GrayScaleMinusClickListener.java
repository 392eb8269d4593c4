/*
 * Steps the tone seek bar of GrayScaleActivity down by one, shows the undo button, and hides the
 * confirm button while its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class GrayScaleMinusClickListener implements View.OnClickListener {
  private GrayScaleActivity activity;

  GrayScaleMinusClickListener(GrayScaleActivity activity) {
      this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // setProgress clamps to the bar's range, so a tap at 0 keeps 0.
    activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() - 1);
    GrayScaleActivity.showUndoButton(activity);
    if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
      GrayScaleActivity.hideConfirmButton(activity);
    }
  }
}
