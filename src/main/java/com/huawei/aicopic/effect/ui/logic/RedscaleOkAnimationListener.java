/*
 * Runs when an earlier animation on the redscale confirm button ends and scales the button back in
 * with the ok drawable. The tag is left unchanged, so the back click listener keeps acting on the
 * button's previous tag value.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * 确认按钮的渐变监听器
 */
final class RedscaleOkAnimationListener implements Animation.AnimationListener {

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
    RedscaleOkAnimationListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Grows from 0 to full size on both axes around the view's center; fill-after keeps the
        // full-size end state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f,
                1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        activity.confirmButton.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.ok_btn_selector));
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
