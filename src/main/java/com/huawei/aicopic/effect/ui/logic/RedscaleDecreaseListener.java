package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

class RedscaleDecreaseListener implements View.OnClickListener {

	private RedscaleActivity activity;

	RedscaleDecreaseListener(RedscaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// SeekBar clamps at 0, so at zero the progress stays put but resetUndoRedoButton and hideConfirmButton
		// still run.
		activity.strengthBar.setProgress(activity.strengthBar.getProgress() - 1);
		RedscaleActivity.resetUndoRedoButton(activity);
		RedscaleActivity.hideConfirmButton(activity);
	}
}
