/*
 * Lets one button of SoftGlowActivity act as both undo and redo. Tag 1 calls undo, tag 2 calls
 * redo, and any other tag does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class SoftGlowToggleClickListener implements View.OnClickListener {
    private SoftGlowActivity activity;

    SoftGlowToggleClickListener(SoftGlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // A null tag makes toString() throw, so the tag must be set before a tap.
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            SoftGlowActivity.undo(activity);
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            SoftGlowActivity.redo(activity);
        }
    }
}
