package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

class SpotLightDecreaseListener implements View.OnClickListener {

	private SpotLightActivity activity;

	SpotLightDecreaseListener(SpotLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// SeekBar clamps the value at 0. animateConfirmIconOut runs only while the confirm/cancel tag is
		// 1.
		activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() - 1);
		SpotLightActivity.resetUndoRedoIcon(activity);
		if (1 == Integer.valueOf(activity.confirmCancelImageView.getTag().toString()).intValue()) {
			SpotLightActivity.animateConfirmIconOut(activity);
		}
	}
}
