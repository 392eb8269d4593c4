package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

/**
 * Routes a tap by the undo/redo view's tag: 1 calls undoAdjustment, 2 calls redoAdjustment, and
 * any other value does nothing; a null or non-numeric tag throws.
 */
final class ExposureModeClickListener implements View.OnClickListener {

	private ExposureActivity activity;

	ExposureModeClickListener(final ExposureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		if (1 == Integer.valueOf(activity.undoRedoView.getTag()
				.toString())) {
			ExposureActivity.undoAdjustment(activity);
		} else if (2 == Integer.valueOf(activity.undoRedoView
				.getTag().toString())) {
			ExposureActivity.redoAdjustment(activity);
		}

	}
}
