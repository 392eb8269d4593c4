package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class BrightnessIncreaseClickListener implements View.OnClickListener {

	private BrightnessActivity activity;

	BrightnessIncreaseClickListener(final BrightnessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Step up by one, then call restoreUndoButton. switchConfirmButton runs only while the confirm tag is 1.
		activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
		BrightnessActivity.restoreUndoButton(activity);

		if (1 == Integer.valueOf(activity.confirmButton.getTag()
				.toString())) {
			BrightnessActivity.switchConfirmButton(activity);
		}
	}
}
