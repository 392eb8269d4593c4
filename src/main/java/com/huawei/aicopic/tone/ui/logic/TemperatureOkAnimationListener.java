/*
 * Grows confirmCancelView from zero to full size about its centre over 500 ms and shows the ok
 * image.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Shows the ok image on the confirmation button when the animation ends
 */
final class TemperatureOkAnimationListener implements Animation.AnimationListener {
    private TemperatureActivity activity;

    TemperatureOkAnimationListener(TemperatureActivity currentActivity) {
        this.activity = currentActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        // fillAfter keeps the final full-size state once the 500 ms run ends.
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelView.startAnimation(scaleAnimation);
        // The tag is left unchanged, so the click listeners act on whatever state it held before;
        // TemperatureOkTagAnimationListener is the variant that also writes tag 0.
        activity.confirmCancelView.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.ok_btn_selector));
    }

}
