package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * listens to plus button clicking event
 */
final class DizzinessPlusClickListener implements View.OnClickListener {
	private DizzinessActivity activity;

	DizzinessPlusClickListener(DizzinessActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick()
	 */
	@Override
	public final void onClick(View v) {
		// SeekBar clamps at its maximum, so at the top the value stays put. resetUndoButton and the
		// tag check still run.
		activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() + 1);
		activity.resetUndoButton();
		// recover operation
		if (1 == Integer.valueOf(activity.confirmCancelButton.getTag()
				.toString())) {
			activity.hideConfirmButton();
		}
	}
}
