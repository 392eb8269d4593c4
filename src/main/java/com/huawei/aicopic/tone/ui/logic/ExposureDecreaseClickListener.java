package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class ExposureDecreaseClickListener implements View.OnClickListener {

	private ExposureActivity activity;

	ExposureDecreaseClickListener(final ExposureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Step down by one, then call resetUndoRedoButton. hideConfirmButton runs only while the confirm tag is 1.
		activity.seekBar.setProgress(activity.seekBar.getProgress() - 1);
		ExposureActivity.resetUndoRedoButton(activity);
		if (1 == Integer.valueOf(activity.confirmView.getTag()
				.toString())) {
			ExposureActivity.hideConfirmButton(activity);
		}
	}
}
