package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class TintDecreaseClickListener implements View.OnClickListener {

	private TintActivity activity;

	TintDecreaseClickListener(final TintActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Step down by one, then call restoreUndoButton. switchConfirmButton runs only while the confirm tag is 1.
		activity.progressBar.setProgress(activity.progressBar.getProgress() - 1);
		TintActivity.restoreUndoButton(activity);
		if (1 == Integer.valueOf(activity.confirmView.getTag()
				.toString())) {
			TintActivity.switchConfirmButton(activity);
		}
	}
}
