package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

/**
 * Steps the seek bar up by one, reapplies the effect and calls restoreUndoButton;
 * switchConfirmButton follows only while the confirm tag is 1.
 */
final class BlurIncreaseClickListener implements View.OnClickListener {

	private BlurActivity activity;

	BlurIncreaseClickListener(final BlurActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// At the bar's maximum setProgress clamps, so the value stays put.
		activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
		activity.applyEffect();
		BlurActivity.restoreUndoButton(activity);

		if (1 == Integer.valueOf(activity.confirmButton
				.getTag().toString())) {
			BlurActivity.switchConfirmButton(activity);
		}
	}
}
