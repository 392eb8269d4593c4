/*
 * Dispatches a click on the undo/redo button by that button's tag: 1 calls
 * ContrastActivity.undoAll, 2 calls redoAll, and any other integer does nothing.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class ContrastActionClickListener implements View.OnClickListener {

    private ContrastActivity activity;

    ContrastActionClickListener(ContrastActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onClick(View view) {
        // The tag is parsed from its text form, so it must hold an integer.
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            ContrastActivity.undoAll(activity);
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            ContrastActivity.redoAll(activity);
        }
    }
}
