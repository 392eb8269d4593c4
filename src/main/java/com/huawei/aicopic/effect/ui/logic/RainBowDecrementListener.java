package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class RainBowDecrementListener implements
	android.view.View.OnClickListener {
    private RainBowActivity activity;

    RainBowDecrementListener(final RainBowActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	// Lowers strength by one and reapplies the effect. hideConfirmButton runs only while the confirm
	// button's tag is 1.
	activity.strengthBar.setProgress(activity.strengthBar.getProgress() - 1);
	RainBowActivity.resetUndoRedoButton(activity);
	if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())
		.intValue()) {
	    RainBowActivity.hideConfirmButton(activity);
	}
    }

}
