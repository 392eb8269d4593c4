/*
 * Runs when an earlier animation on the redscale confirm button ends, scaling the button back in
 * and switching it to the ok drawable. Tag 0 set here makes the back click listener return to the
 * main page with the app mode set to 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * 确认按钮的渐变监听器
 */
final class RedscaleConfirmAnimationListener implements Animation.AnimationListener {

    /**
     * 监听器所属RedscaleActivity对象
     */
    private RedscaleActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的效果对象
     */
    RedscaleConfirmAnimationListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Grows from 0 to full size on both axes around the view's center; fill-after keeps the
        // end state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f,
                1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        activity.confirmButton.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.ok_btn_selector));
        activity.confirmButton.setTag(0);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
