/*
 * Handles a click on the confirm/cancel button by its tag. Tag 0 sets app mode 1 and opens the
 * main page, tag 1 finishes this activity, and other values are ignored.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

/**
 * listens to okCancel button clicking event.
 */
final class DizzinessOkCancelClickListener implements View.OnClickListener {
    private DizzinessActivity activity;

    DizzinessOkCancelClickListener(DizzinessActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.View.OnClickListener#onClick()
     */
    @Override
    public final void onClick(View v) {
        // The tag must be set and numeric, or Integer.valueOf throws here.
        int imageTag = Integer.valueOf(activity.confirmCancelButton.getTag().toString());
        if (imageTag == 0) {
            AppConfig.setMode(1);
            Intent intent = new Intent();
            // CLEAR_TOP closes any activities sitting above an existing MainPageActivity in the
            // task, instead of adding another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
        } else if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
            activity.finish();
        }
    }
}
