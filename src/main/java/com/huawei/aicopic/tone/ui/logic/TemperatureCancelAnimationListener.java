/*
 * Grows confirmCancelView from zero to full size about its centre over 500 ms, swaps in the cancel
 * image and sets tag 1, the state in which plus, minus and a drag start call hideConfirmButton.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Switches the confirmation button to cancel when the animation ends
 */
final class TemperatureCancelAnimationListener implements Animation.AnimationListener {
    private TemperatureActivity activity;

    TemperatureCancelAnimationListener(TemperatureActivity currentActivity) {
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
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelView.startAnimation(scaleAnimation);
        activity.confirmCancelView.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.cancel_btn_selector));
        // The tag is stored as an Integer and readers parse its text form, so it must stay
        // numeric.
        activity.confirmCancelView.setTag(1);
    }

}
