/*
 * When the animation it listens to ends, it grows the red-eye screen's confirm view back from zero
 * about its centre over 500 ms and shows the ok selector image. Unlike
 * CancelButtonAnimationListener it leaves the tag unchanged, so DoneClickListener keeps the
 * routing it had.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class OkButtonAnimationListener implements Animation.AnimationListener {
    private FixRedEyeActivity activity;

    OkButtonAnimationListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // The pivot is half the view's own width and height, so the growth starts at its centre.
        ScaleAnimation showAnimation = new ScaleAnimation(0.0F,
            1.0F,
            0.0F,
            1.0F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F);
        showAnimation.setDuration(500L);
        // Fill-after keeps the view at full size after the animation ends.
        showAnimation.setFillAfter(true);
        activity.confirmView.startAnimation(showAnimation);
        activity.confirmView.setImageDrawable(activity.getResources()
            .getDrawable(R.drawable.ok_btn_selector));
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
