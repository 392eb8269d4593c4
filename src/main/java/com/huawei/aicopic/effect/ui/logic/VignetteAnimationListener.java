/*
 * When the confirm/cancel button's first animation ends, this scales the button back in from zero
 * to full size about its centre over 500 ms and shows the ok image.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class VignetteAnimationListener implements Animation.AnimationListener {

    private VignetteActivity activity;
    VignetteAnimationListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 执行第二动画效果
        ScaleAnimation toOkAnimation = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        toOkAnimation.setDuration(500);
        // Fill-after keeps the button at full size once the animation ends.
        toOkAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(toOkAnimation);
        // 按钮事件变更点
        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable
                (R.drawable.ok_btn_selector));
    }
}
