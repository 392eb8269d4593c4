/*
 * Runs when the confirm view's current animation ends. It grows the view back from zero to full
 * size about its centre over 500 ms, shows the cancel selector image and sets the tag to 1.
 * DoneClickListener reads that tag, so the next click finishes the activity instead of returning
 * to the main page.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class CancelButtonAnimationListener implements Animation.AnimationListener {
    private FixRedEyeActivity activity;

    CancelButtonAnimationListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // Scale runs from 0 to 1 on both axes, with the pivot at half the view's own width and
        // height, so it grows out of its centre.
        ScaleAnimation showAnimation = new ScaleAnimation(0.0F,
            1.0F,
            0.0F,
            1.0F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F);
        showAnimation.setDuration(500L);
        // Fill-after holds the full-size end state once the animation stops.
        showAnimation.setFillAfter(true);
        activity.confirmView.startAnimation(showAnimation);
        activity.confirmView.setImageDrawable(activity.getResources()
            .getDrawable(R.drawable.cancel_btn_selector));
        activity.confirmView.setTag(Integer.valueOf(1));
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
