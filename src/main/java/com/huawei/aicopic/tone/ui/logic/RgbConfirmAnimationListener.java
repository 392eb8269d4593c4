/*
 * When its animation ends, scales the RgbActivity confirm view up from zero about its centre over
 * half a second. It then shows the ok drawable and sets the tag to 0, the ok state.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class RgbConfirmAnimationListener implements Animation.AnimationListener {
    private RgbActivity activity;

    RgbConfirmAnimationListener(RgbActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation;
        (scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        // Setting 0 here pairs with the cancel listener's 1; together the two values record which
        // drawable the view is showing.
        this.activity.confirmView.setTag(0);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
