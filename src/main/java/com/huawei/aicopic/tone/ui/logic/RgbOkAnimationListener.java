/*
 * When its animation ends, grows the RgbActivity confirm view from nothing to full size about its
 * centre in 500 ms and shows the ok drawable.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class RgbOkAnimationListener implements Animation.AnimationListener {
    private RgbActivity activity;

    RgbOkAnimationListener(RgbActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation;
        (scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        // Only the image changes here and the tag keeps its previous value, so the view can show
        // ok while still tagged 1.
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
