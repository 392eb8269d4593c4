/*
 * Runs when an earlier animation on the confirm/cancel button ends and scales the button back in
 * with the ok drawable. Unlike the confirm listener, it does not touch the tag, so the back click
 * listener keeps acting on whatever tag value the button already holds.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * 确认按钮的渐变监听器
 */
final class DuoToneOkAnimationListener implements Animation.AnimationListener {

    /**
     * 监听器所属DuoToneActivity对象
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    DuoToneOkAnimationListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Grows from 0 to full size around the view's center over 500 ms; fill-after keeps the end
        // state.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimation);
        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
