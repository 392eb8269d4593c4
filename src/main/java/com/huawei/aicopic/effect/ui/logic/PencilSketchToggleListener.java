/*
 * Routes a click on undoRedoButton by its tag: 1 calls PencilSketchActivity.undoEffect, 2 calls
 * redoEffect, and anything else is ignored. The tag's string must parse as an integer.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class PencilSketchToggleListener implements
	android.view.View.OnClickListener {
    private PencilSketchActivity activity;

    PencilSketchToggleListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())
		.intValue()) {
	    PencilSketchActivity.undoEffect(activity);
	} else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())
		.intValue()) {
	    PencilSketchActivity.redoEffect(activity);
	}
    }
}
