package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * listens to reduce button clicking event
 */
final class DizzinessMinusClickListener implements View.OnClickListener {
	private DizzinessActivity activity;

	DizzinessMinusClickListener(DizzinessActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick()
	 */
	@Override
	public final void onClick(View v) {
		// SeekBar clamps at its minimum, so at the bottom the value stays put. resetUndoButton and
		// the tag check still run.
		activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() - 1);
		activity.resetUndoButton();
		// recover operation
		if (1 == Integer.valueOf(activity.confirmCancelButton.getTag()
				.toString())) {
			activity.hideConfirmButton();
		}
	}
}
