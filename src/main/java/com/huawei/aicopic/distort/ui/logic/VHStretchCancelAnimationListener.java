/*
 * When the animation being listened to ends, grows the stretch screen's confirm button from zero
 * to full size about its own center over 500 ms and switches it to the cancel image. It then sets
 * its tag to 1, the value the other confirm-button listeners use for the cancel state.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class VHStretchCancelAnimationListener implements Animation.AnimationListener {
    private VHStretchActivity activity;

    VHStretchCancelAnimationListener(VHStretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A pivot of 0.5 relative to self on both axes makes the button grow out of its own
        // center.
        ScaleAnimation fade = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fade.setDuration(500L);
        fade.setFillAfter(true);
        activity.confirmButton.startAnimation(fade);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        activity.confirmButton.setTag(1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
