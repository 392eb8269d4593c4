/*
 * When the watched animation ends, scales the confirm button of SoftGlowActivity in from zero to
 * full size around its centre over 500 ms. It then switches the button to the cancel image and
 * sets its tag to 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class SoftGlowCancelAnimListener implements Animation.AnimationListener {
    private SoftGlowActivity activity;

    SoftGlowCancelAnimListener(SoftGlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }
    @Override
    public final void onAnimationEnd(Animation arg0) {
        ScaleAnimation animation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        activity.confirmButton.startAnimation(animation);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        // With tag 1, SoftGlowBackClickListener finishes the activity, and the seek and step
        // listeners call hideConfirmButton on their next change.
        activity.confirmButton.setTag(1);
    }
}
