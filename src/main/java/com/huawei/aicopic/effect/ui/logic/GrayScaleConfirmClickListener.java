/*
 * Handles a tap on the confirm button of GrayScaleActivity. The button's tag, parsed from its
 * string form, chooses between going to MainPageActivity and finishing the activity.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class GrayScaleConfirmClickListener implements View.OnClickListener {
  private GrayScaleActivity activity;

  GrayScaleConfirmClickListener(GrayScaleActivity activity) {
      this.activity = activity;
  }

  /**
   * A null tag makes toString() throw, so the tag must be set before the first tap. Tags other
   * than 0 or 1 do nothing.
   */
  @Override
  public final void onClick(View arg0) {
      // Tag 0: the button shows OK; tag 1: the button shows cancel.
      if (Integer.valueOf(activity.confirmButton.getTag().toString()) == 0) {
          AppConfig.setMode(1);
          Intent intent = new Intent();
          // CLEAR_TOP finishes any activities above an existing MainPageActivity in the task
          // instead of stacking the new screen over them.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.setClass(activity, MainPageActivity.class);
          activity.startActivity(intent);
      } else if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
          activity.finish();
      }
  }
}
