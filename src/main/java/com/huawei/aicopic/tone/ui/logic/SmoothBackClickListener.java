/*
 * Leaves the smoothing screen in one of two ways, chosen by the confirm/cancel view's tag; a tag
 * other than 0 or 1 does nothing.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class SmoothBackClickListener implements View.OnClickListener {
    private SmoothActivity activity;

    SmoothBackClickListener(SmoothActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Tag 0: the button shows "ok", so go back to the main page; tag 1: it shows "cancel"
        if (Integer.valueOf(this.activity.confirmCancelView.getTag().toString()) == 0) {
            AppConfig.setMode(1);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the main page is already in the task, every
            // activity above it, this one included, is closed.
            Intent intent;
            (intent = new Intent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this.activity, MainPageActivity.class);
            this.activity.startActivity(intent);
        } else if (1 == Integer.valueOf(this.activity.confirmCancelView.getTag().toString())) {
            // In the cancel state the screen only finishes, with no change to the app mode.
            this.activity.finish();
        }

    }
}
