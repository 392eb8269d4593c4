package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class TintDecreaseClickListener implements View.OnClickListener {

	private TintActivity activity;

	TintDecreaseClickListener(final TintActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Step down by one, then call access$600. access$700 runs only while the confirm tag is 1.
		activity.progressBar.setProgress(activity.progressBar.getProgress() - 1);
		TintActivity.access$600(activity);
		if (1 == Integer.valueOf(activity.confirmView.getTag()
				.toString())) {
			TintActivity.access$700(activity);
		}
	}
}
