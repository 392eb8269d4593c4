/*
 * Runs when an earlier animation on the confirm/cancel button ends, scaling the button back in and
 * switching it to its cancel look. The tag value 1 set here is what the back click and the +/-
 * listeners read to treat the button as cancel.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * 取消按钮的渐变监听器
 */
final class DuoToneCancelAnimationListener implements Animation.AnimationListener {

    /**
     * 监听器所属DuoToneActivity对象
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    DuoToneCancelAnimationListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Grows from 0 to full size on both axes around the view's center; fill-after keeps the
        // full-size end state once it finishes.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimation);
        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        activity.confirmCancelButton.setTag(1);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
