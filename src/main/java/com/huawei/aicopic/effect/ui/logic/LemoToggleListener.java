/*
 * One button serves for both undo and redo: tag 1 runs LemoActivity.undoEffect, tag 2 runs
 * redoEffect, and any other tag ignores the click. The tag's string must parse as an integer.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class LemoToggleListener implements
        android.view.View.OnClickListener {
    private LemoActivity activity;

    LemoToggleListener(final LemoActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())
		.intValue()) {
	    LemoActivity.undoEffect(activity);
	} else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())
		.intValue()) {
	    LemoActivity.redoEffect(activity);
	}
    }
}
