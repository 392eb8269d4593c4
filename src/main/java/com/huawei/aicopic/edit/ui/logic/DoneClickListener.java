/*
 * Routes clicks on the red-eye screen's confirm view by its tag. Tag 0 sets app mode 1 and opens
 * the main page; tag 1 finishes the activity. CancelButtonAnimationListener sets tag 1.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class DoneClickListener implements View.OnClickListener {
    private FixRedEyeActivity activity;

    DoneClickListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A missing or non-numeric tag throws here; any number other than 0 or 1 does nothing.
        int state = Integer.valueOf(activity.confirmView.getTag().toString()).intValue();
        if (0 == state) {
            AppConfig.setMode(1);
            Intent intent = new Intent();
            // CLEAR_TOP returns to a running main page and closes the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
        } else if (1 == Integer.valueOf(activity.confirmView
            .getTag()
            .toString()).intValue()) {
            activity.finish();
        }
    }
}
