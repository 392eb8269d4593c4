/*
 * When its animation ends, scales the exposure confirm view back up from zero about its centre
 * over 500 ms. It then puts the view in the ok state: ok drawable and tag 0.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class ExposureConfirmAnimationListener implements Animation.AnimationListener {
    private ExposureActivity activity;

    ExposureConfirmAnimationListener(ExposureActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation;
        (scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        // With tag 0, the plus and seek listeners skip hideConfirmButton, since they call it only
        // for tag 1.
        this.activity.confirmView.setTag(0);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
