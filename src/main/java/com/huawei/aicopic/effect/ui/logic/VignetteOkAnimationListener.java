/*
 * When the confirm/cancel button's first animation ends, this scales the button back in from zero
 * to full size about its centre over 500 ms. It also shows the ok image and sets the tag to 0.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class VignetteOkAnimationListener implements Animation.AnimationListener {

    private VignetteActivity activity;
    VignetteOkAnimationListener(VignetteActivity activity) {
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
        // Fill-after holds the button at full size once the animation ends.
        toOkAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(toOkAnimation);

        // 按钮事件变更点
        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable
                (R.drawable.ok_btn_selector));
        // Tag 0 makes VignetteBackClickListener return to the main page. It also stops the
        // decrement button from calling showOkButton.
        activity.confirmCancelButton.setTag(0);
    }
}
