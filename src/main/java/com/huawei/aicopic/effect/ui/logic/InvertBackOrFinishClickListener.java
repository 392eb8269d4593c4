/*
 * Handles the back-or-finish button using the confirm button's tag. Tag 0 returns to the main page
 * with app mode 1, and tag 1 finishes this activity.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class InvertBackOrFinishClickListener implements View.OnClickListener {

    private InvertActivity activity;
    InvertBackOrFinishClickListener(InvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag is parsed from its string form, so it must be non-null and numeric. Any other
        // number makes the click do nothing.
        if (Integer.valueOf(activity.confirmButton.getTag().toString()) == 0) {
            AppConfig.setMode(1);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
            // 1代表撤除状态
        } else if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            activity.finish();
        }
    }
}
