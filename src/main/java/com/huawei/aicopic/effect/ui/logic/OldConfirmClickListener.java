/*
 * Acts on the confirm/cancel button by its tag. Tag 0 sets the app mode to 1 and returns to
 * MainPageActivity, tag 1 finishes this activity, and any other tag is ignored.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

/**
 * Click listener on confirm button
 */
final class OldConfirmClickListener implements View.OnClickListener {

    /**
     * reference to activity
     */
    private OldActivity activity;

    /**
     * Constructor
     * @param activity
     */
    OldConfirmClickListener(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int ok = 0;
        int cancel = 1;
        // The animation listeners store an Integer tag, and it is parsed here from its string. A
        // missing or non-numeric tag would throw.
        if (ok == Integer.valueOf(
                activity.confirmCancelButton.getTag().toString()).intValue()) {
            AppConfig.setMode(1);
            Intent origIntent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainPageActivity in
            // the task.
            origIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            origIntent.setClass(activity, MainPageActivity.class);
            activity.startActivity(origIntent);
        } else if (cancel == Integer
                .valueOf(activity.confirmCancelButton.getTag().toString())
                .intValue()) {
            activity.finish();
        }
    }

}
