/*
 * Leaves the Lemo screen according to confirmCancelButton's tag. Tag 0, the value stored with the
 * ok drawable, sets app mode 1 and opens MainPageActivity. Tag 1 finishes this activity, and any
 * other value does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class LemoExitListener implements
	android.view.View.OnClickListener {
    private LemoActivity activity;

    LemoExitListener(final LemoActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	if (Integer.valueOf(activity.confirmCancelButton.getTag().toString()).intValue() == 0) {
	    AppConfig.setMode(1);
	    final Intent intent = new Intent();
	    // CLEAR_TOP drops activities stacked above an existing MainPageActivity instead of adding
	    // another.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.setClass(activity, MainPageActivity.class);
	    activity.startActivity(intent);
	} else if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())
		.intValue()) {
	    activity.finish();
	}
    }

}
