/*
 * Grows confirmCancelView from zero to full size about its centre over 500 ms, shows the ok image
 * and writes tag 0.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Switches the confirmation button back to ok, including its tag, when the animation ends
 */
final class TemperatureOkTagAnimationListener implements Animation.AnimationListener {
    private TemperatureActivity activity;

    TemperatureOkTagAnimationListener(TemperatureActivity currentActivity) {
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
        // The scale runs from 0 to 1 on both axes, with the pivot at half the view's own width and
        // height, so the view expands from its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelView.startAnimation(scaleAnimation);
        activity.confirmCancelView.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.ok_btn_selector));
        // With tag 0, plus, minus and a drag start no longer call hideConfirmButton.
        activity.confirmCancelView.setTag(0);
    }
}
