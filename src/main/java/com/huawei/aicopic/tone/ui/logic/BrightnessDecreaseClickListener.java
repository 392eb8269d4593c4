package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class BrightnessDecreaseClickListener implements View.OnClickListener {

	private BrightnessActivity activity;

	BrightnessDecreaseClickListener(final BrightnessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Step down by one, then call restoreUndoButton. switchConfirmButton runs only while the confirm tag is 1.
		activity.seekBar.setProgress(activity.seekBar.getProgress() - 1);// 减去一次
		BrightnessActivity.restoreUndoButton(activity);

		if (1 == Integer.valueOf(activity.confirmButton
				.getTag().toString())) {
			BrightnessActivity.switchConfirmButton(activity);
		}
	}
}
