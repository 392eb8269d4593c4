/*
 * Lets the undo button act as undo or redo, chosen by its tag. Tag 1 calls the activity's undo,
 * and tag 2 calls its redo. Any other tag makes the click do nothing, and no distort-enabled flag
 * is changed here.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

final class VHStretchClickListener implements View.OnClickListener {
    private VHStretchActivity activity;

    VHStretchClickListener(VHStretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (1 == Integer.valueOf(activity.undoButton.getTag().toString())) {
            VHStretchActivity.undo(activity);
        } else if (2 == Integer.valueOf(activity.undoButton.getTag().toString())) {
            VHStretchActivity.redo(activity);
        }
    }

}
