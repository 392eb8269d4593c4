/*
 * Leaves the distort screen according to the confirm button's tag. Tag 0 opens the main page and
 * sets the app mode to 1, and tag 1 opens the distort list screen. The current activity finishes
 * afterwards in both cases.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.distort.ui.DistortListActivity;
import com.huawei.aicopic.origin.ui.MainPageActivity;

final class ResultNavigationListener implements View.OnClickListener {
    private DistortActivity activity;

    ResultNavigationListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // Clear-top closes any activities above an existing instance of the target rather than
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (Integer.valueOf(activity.confirmButton.getTag().toString()) == 0) {
            intent.setClass(activity, MainPageActivity.class);
            AppConfig.setMode(1);
        } else if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            intent.setClass(activity, DistortListActivity.class);
        }

        activity.startActivity(intent);
        activity.finish();
    }

}
