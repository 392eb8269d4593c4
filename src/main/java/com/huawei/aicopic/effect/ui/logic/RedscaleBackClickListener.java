/*
 * Handles a click on the redscale confirm button by its tag, which the animation listeners set.
 * Tag 0 sets the app mode to 1 and opens the main page. Tag 1 finishes this screen. Any other
 * integer is ignored.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.origin.ui.MainPageActivity;

/**
 * 确定或取消按钮的逻辑处理
 */
final class RedscaleBackClickListener implements View.OnClickListener {

    /**
     * 监听器所属RedscaleActivity对象
     */
    private RedscaleActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的监听器所属的RedscaleActivity对象
     */
    RedscaleBackClickListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be non-null and hold integer text; otherwise toString or valueOf throws
        // before either branch is chosen.
        if (0 == Integer.valueOf(activity.confirmButton.getTag()
                .toString())) {
            /* 点击确定按钮，设置模式并回到主界面 */
            AppConfig.setMode(1);
            Intent intent = new Intent();
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing main page in the task comes forward and
            // the activities above it, this one included, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
        } else if (1 == Integer
                .valueOf(activity.confirmButton.getTag().toString())) {
            /* 点击取消按钮，关闭当前Activity */
            activity.finish();
        }
    }

}
