/*
 * Handles a click on the duo-tone confirm/cancel button by reading the tag that the animation
 * listeners set. Tag 0 sets the app mode to 1 and opens the main page. Tag 1 closes this screen.
 * Any other integer does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.origin.ui.MainPageActivity;

/**
 * 确定或取消按钮的逻辑处理
 */
final class DuoToneBackClickListener implements View.OnClickListener {

    /**
     * 监听器所属DuoToneActivity对象
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    DuoToneBackClickListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View view) {
        /* 点击确定按钮，设置模式并回到主界面 */
        if (0 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
            AppConfig.setMode(1);
            Intent intent = new Intent();
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing main page in the task is brought forward
            // and the activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
            /* 点击取消按钮，关闭当前Activity */
        } else if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
            activity.finish();
        }
    }

}
