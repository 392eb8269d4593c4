/*
 * Handles the exit click by confirmCancelButton's tag. Tag 0 switches AppConfig to mode 1 and
 * opens MainPageActivity, clearing activities above an existing instance. Tag 1 just finishes this
 * activity, and other values do nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class PencilSketchExitListener implements
	android.view.View.OnClickListener {
    private PencilSketchActivity activity;

    PencilSketchExitListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	// The tag's string form must parse as an integer, or Integer.valueOf throws.
	if (Integer.valueOf(activity.confirmCancelButton.getTag().toString()).intValue() == 0) {
	    AppConfig.setMode(1);
	    final Intent intent = new Intent();
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.setClass(activity, MainPageActivity.class);
	    activity.startActivity(intent);
	} else if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())
		.intValue()) {
	    activity.finish();
	}
    }

}
