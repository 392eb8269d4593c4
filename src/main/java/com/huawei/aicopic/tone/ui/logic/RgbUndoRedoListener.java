/*
 * Routes clicks on the RgbActivity undo/redo button by its tag: 1 undoes, 2 redoes, and any other
 * value does nothing.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class RgbUndoRedoListener implements View.OnClickListener
{
  private RgbActivity activity;

  RgbUndoRedoListener(RgbActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (1 == Integer.valueOf(this.activity.undoRedoView.getTag().toString()).intValue())
    {
      RgbActivity.undoAdjustment(this.activity);
      // If the undo sets the tag to 2, as TintActivity.undoAll does, this return stops the next
      // check from redoing at once.
      return;
    }
    if (2 == Integer.valueOf(this.activity.undoRedoView.getTag().toString()).intValue())
      RgbActivity.redoAdjustment(this.activity);
  }
}
