/*
 * When an animation on the confirm button ends, grows the button from zero to full size about its
 * centre over 500 ms and shows the ok image.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class ContrastOkImageAnimationListener implements Animation.AnimationListener {
    private ContrastActivity activity;

    ContrastOkImageAnimationListener(ContrastActivity contrastActivity) {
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
        // The tag is left unchanged here, so click handling still follows whatever state it held
        // before; ContrastOkTagAnimationListener is the variant that also writes tag 0.
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

}
