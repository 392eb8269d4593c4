package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class SharpenIncreaseClickListener implements View.OnClickListener {
	private SharpenActivity activity;

	SharpenIncreaseClickListener(final SharpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Step up by one, then call resetUndoButton. hideConfirmButton follows only while the tag is 1.
		activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
		SharpenActivity.resetUndoButton(activity);
		if (1 == Integer.valueOf(activity.confirmCancelView.getTag()
				.toString())) {
			SharpenActivity.hideConfirmButton(activity);
		}
	}
}
