/*
 * Drives one shared undo/redo button by its tag: 1 calls RainBowActivity.undo, 2 calls redo, and
 * any other value does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class RainBowToggleClickListener implements View.OnClickListener {

    private RainBowActivity activity;
    RainBowToggleClickListener(RainBowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be non-null and numeric, or parsing throws.
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            RainBowActivity.undo(activity);
            // 恢复操作
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            RainBowActivity.redo(activity);
        }
    }
}
