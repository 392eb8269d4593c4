/*
 * Drives one shared undo/redo button by its tag: 1 calls InvertActivity.undoEffect, 2 calls
 * redoEffect, and any other value does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class InvertToggleClickListener implements View.OnClickListener {

    private InvertActivity activity;
    InvertToggleClickListener(InvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be non-null and numeric, or parsing throws.
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            InvertActivity.undoEffect(activity);
            // 恢复操作
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            InvertActivity.redoEffect(activity);
        }
    }
}
