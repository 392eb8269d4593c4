/*
 * Lets one button act as both undo and redo. Tag 1 calls GrayScaleActivity.undoEffect, tag 2 calls
 * redoEffect, and any other tag does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class GrayScaleUndoClickListener implements View.OnClickListener {
private GrayScaleActivity activity;

  GrayScaleUndoClickListener(GrayScaleActivity activity) {
      this.activity = activity;
  }

  @Override
  public final void onClick(View arg0) {
      // A null tag makes toString() throw, so the tag must be set before a tap.
      if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
          GrayScaleActivity.undoEffect(activity);
      } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
          GrayScaleActivity.redoEffect(activity);
      }
  }
}
