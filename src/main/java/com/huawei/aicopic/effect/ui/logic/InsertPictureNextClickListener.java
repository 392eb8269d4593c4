/*
 * Passes the chosen opacity on to the cut-out screen through the activity's own intent and extras.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class InsertPictureNextClickListener implements View.OnClickListener {
    private InsertPictureActivity activity;

    InsertPictureNextClickListener(InsertPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Stored under "insertalpha" and holds the value the seek-bar listener last wrote to
        // opacity.
        activity.extras.putInt("insertalpha", activity.opacity);
        activity.intent.putExtras(activity.extras);
        // Reuses the activity's intent, so extras already on it travel too and its target is
        // replaced by CutOutActivity.
        activity.intent.setClass(activity, CutOutActivity.class);
        activity.startActivity(activity.intent);
    }
}
