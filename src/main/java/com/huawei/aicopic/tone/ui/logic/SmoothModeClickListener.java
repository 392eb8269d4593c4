/*
 * Sends a click on the smoothing undo/redo view to undo when its tag is 1, or to redo when it is
 * 2; any other value does nothing.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class SmoothModeClickListener implements View.OnClickListener {
    private SmoothActivity activity;

    SmoothModeClickListener(SmoothActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (1 == Integer.valueOf(this.activity.undoRedoView.getTag().toString())) {
            SmoothActivity.undo(this.activity);
        } else if (2 == Integer.valueOf(this.activity.undoRedoView.getTag().toString())) {
            SmoothActivity.redo(this.activity);
        }

    }
}
