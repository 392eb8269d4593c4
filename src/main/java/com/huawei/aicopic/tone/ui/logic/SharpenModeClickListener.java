package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

/**
 * Routes a tap by the undo/redo view's tag: 1 calls undo, 2 calls redo, and other values do
 * nothing; the tag must parse as an integer.
 */
final class SharpenModeClickListener implements View.OnClickListener {

	private SharpenActivity activity;

	SharpenModeClickListener(final SharpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		if (1 == Integer.valueOf(activity.undoRedoView
				.getTag().toString())) {
			SharpenActivity.undo(activity);
		} else if (2 == Integer.valueOf(activity.undoRedoView
				.getTag().toString())) {
			SharpenActivity.redo(activity);
		}
	}
}
