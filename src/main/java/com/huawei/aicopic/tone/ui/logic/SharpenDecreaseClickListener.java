package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class SharpenDecreaseClickListener implements View.OnClickListener {
	private SharpenActivity activity;

	SharpenDecreaseClickListener(final SharpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// 减少效果
		activity.progressBar.setProgress(activity.progressBar.getProgress() - 1);
		// resetUndoButton runs on every tap. hideConfirmButton runs only while the confirm view carries tag 1.
		SharpenActivity.resetUndoButton(activity);
		if (1 == Integer.valueOf(activity.confirmCancelView.getTag()
				.toString())) {
			SharpenActivity.hideConfirmButton(activity);
		}
	}

}
