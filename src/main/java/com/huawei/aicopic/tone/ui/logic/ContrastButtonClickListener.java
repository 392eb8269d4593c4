/*
 * Acts on the confirm button by the tag that the animation listeners write: tag 0 sets the app
 * mode to 1 and returns to MainPageActivity, and tag 1 finishes this activity.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class ContrastButtonClickListener implements View.OnClickListener {
    private ContrastActivity activity;

    ContrastButtonClickListener(ContrastActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onClick(View view) {
        // The tag is parsed from its text form, so it must be an integer; values other than 0 and
        // 1 fall through with no action.
        if (Integer.valueOf(activity.confirmButton.getTag().toString()) == 0) {
            AppConfig.setMode(1);
            // Return to the main page, clearing the activities above it
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
        } else if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            activity.finish();
        }

    }
}
