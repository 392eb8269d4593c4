package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class LemoIncrementListener implements
	android.view.View.OnClickListener {
    private LemoActivity activity;

    LemoIncrementListener(final LemoActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	// Raises strength by one and reapplies. hideConfirmButton always follows, regardless of the confirm
	// tag.
	activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
	LemoActivity.resetUndoRedoButton(activity);
	LemoActivity.hideConfirmButton(activity);
    }

}
