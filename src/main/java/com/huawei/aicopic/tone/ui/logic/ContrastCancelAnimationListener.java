/*
 * When an animation on the confirm button ends, grows the button from zero to full size about its
 * centre over 500 ms, swaps in the cancel image and sets tag 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class ContrastCancelAnimationListener implements Animation.AnimationListener {
    private ContrastActivity activity;

    ContrastCancelAnimationListener(ContrastActivity contrastActivity) {
        this.activity = contrastActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(
                R.drawable.cancel_btn_selector));
        // Tag 1 makes the next confirm click finish the activity, and makes plus, minus or a drag
        // start call switchConfirmButton.
        activity.confirmButton.setTag(1);
    }
}
