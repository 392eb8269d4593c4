/*
 * Sends a click on the tint undo/redo view to undoAll when its tag is 1, or to redoAll when it is
 * 2; any other value is ignored.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class TintModeClickListener implements View.OnClickListener {
    private TintActivity activity;

    TintModeClickListener(TintActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (1 == Integer.valueOf(this.activity.undoRedoView.getTag().toString())) {
            TintActivity.undoAll(this.activity);
        } else if (2 == Integer.valueOf(this.activity.undoRedoView.getTag().toString())) {
            TintActivity.redoAll(this.activity);
        }

    }
}
