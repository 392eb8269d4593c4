/*
 * When the animation it listens to ends, grows the tint confirm view from zero to full size about
 * its centre over 500 ms. It keeps that scale, shows the cancel drawable and sets the tag to 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class TintCancelAnimationListener implements Animation.AnimationListener {
    private TintActivity activity;

    TintCancelAnimationListener(TintActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation;
        (scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        // Tag 1 is the value that TintPlusClickListener and TintSeekBarListener test before
        // calling switchConfirmButton.
        this.activity.confirmView.setTag(1);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
