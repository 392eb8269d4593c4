/*
 * Forwards each click to FixRedEyeActivity.undo and keeps no state beyond the activity it was
 * given.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
    private FixRedEyeActivity activity;

    UndoClickListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.undo();
    }
}
