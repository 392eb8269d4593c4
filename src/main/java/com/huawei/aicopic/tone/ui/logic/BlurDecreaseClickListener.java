package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

/**
 * Steps the seek bar down by one, reapplies the effect and calls restoreUndoButton;
 * switchConfirmButton follows only while the confirm tag is 1.
 */
final class BlurDecreaseClickListener implements View.OnClickListener {

	private BlurActivity activity;

	BlurDecreaseClickListener(final BlurActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// At the bar's minimum setProgress clamps, so the value stays put.
		activity.seekBar.setProgress(activity.seekBar.getProgress() - 1);
		activity.applyEffect();
		BlurActivity.restoreUndoButton(activity);

		if (1 == Integer.valueOf(activity.confirmButton
				.getTag().toString())) {
			BlurActivity.switchConfirmButton(activity);
		}
	}
}
