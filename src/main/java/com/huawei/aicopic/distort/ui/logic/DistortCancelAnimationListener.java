/*
 * When the animation being listened to ends, grows the distort screen's confirm button from zero
 * to full size about its own center over 500 ms and switches it to the cancel image. It then sets
 * the button's tag to 1. Other listeners read that tag: a click then leads to the distort list
 * screen, and starting a seek bar drag hides the button again.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class DistortCancelAnimationListener implements Animation.AnimationListener {
    private DistortActivity activity;

    DistortCancelAnimationListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Both axes scale from 0 to 1, and a pivot of 0.5 relative to self keeps the button's
        // center fixed.
        ScaleAnimation fade = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fade.setDuration(500L);
        fade.setFillAfter(true);
        activity.confirmButton.startAnimation(fade);
        final Resources res = activity.getResources();
        activity.confirmButton.setImageDrawable(res.getDrawable(R.drawable.cancel_btn_selector));
        activity.confirmButton.setTag(1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
