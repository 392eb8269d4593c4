package com.huawei.aicopic.tone.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

/**
 * Acts on the confirm view's tag: 0 sets the app mode to 1 and opens MainPageActivity, 1 finishes
 * this activity, and other values do nothing.
 */
final class SharpenExitClickListener implements View.OnClickListener {
	private SharpenActivity activity;

	SharpenExitClickListener(final SharpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		if (Integer.valueOf(activity.confirmCancelView.getTag()
				.toString()) == 0) {
			AppConfig.setMode(1);
			final Intent intent = new Intent();
			// CLEAR_TOP closes any activities above an existing MainPageActivity in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, MainPageActivity.class);
			activity.startActivity(intent);
		} else if (1 == Integer.valueOf(activity.confirmCancelView
				.getTag().toString())) {
			activity.finish();
		}
	}
}
