package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class PencilSketchDecrementListener implements
	android.view.View.OnClickListener {
    private PencilSketchActivity activity;

    PencilSketchDecrementListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	// Steps strength down by one and reapplies. hideConfirmButton runs only while the confirm button's tag
	// is 1.
	activity.seekBar.setProgress(activity.seekBar.getProgress() - 1);
	PencilSketchActivity.resetUndoRedoButton(activity);
	if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())
		.intValue()) {
	    PencilSketchActivity.hideConfirmButton(activity);
	}
    }

}
