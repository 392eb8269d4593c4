/*
 * When the animation being listened to ends, grows the confirm button from zero to full size about
 * its own center over 500 ms and switches it to the OK image. It then sets the tag to 0. With tag
 * 0, a click on the result button returns to the main page and seek bar drags leave the button
 * showing.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class DistortOkAnimationListener implements Animation.AnimationListener {
    private DistortActivity activity;

    DistortOkAnimationListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation fade = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fade.setDuration(500L);
        // Fill-after holds the end state of the grow, full size, once the animation finishes.
        fade.setFillAfter(true);
        activity.confirmButton.startAnimation(fade);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        activity.confirmButton.setTag(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
