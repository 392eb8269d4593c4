package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class PencilSketchIncrementListener implements
	android.view.View.OnClickListener {
    private PencilSketchActivity activity;

    PencilSketchIncrementListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	// Steps strength up by one and reapplies. hideConfirmButton is called only while the confirm tag is 1.
	activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
	PencilSketchActivity.resetUndoRedoButton(activity);
	if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())
		.intValue()) {
	    PencilSketchActivity.hideConfirmButton(activity);
	}

    }

}
