package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class LemoDecrementListener implements
	android.view.View.OnClickListener {
    private LemoActivity activity;

    LemoDecrementListener(final LemoActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	// Steps strength down by one, then reapplies. hideConfirmButton always runs here, with no confirm-tag
	// check.
	activity.seekBar.setProgress(activity.seekBar.getProgress() - 1);
	LemoActivity.resetUndoRedoButton(activity);
	LemoActivity.hideConfirmButton(activity);
    }

}
