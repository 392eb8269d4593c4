/*
 * Second half of the rotate screen's button swap. The four edit listeners attach it to the shrink
 * animation; when that ends it grows the button from zero about its centre over 500 ms and shows
 * the ok selector. The edit listener has already set the tag to 0, so only the look changes here.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class ScaleInAnimationListener implements Animation.AnimationListener {
    private RotateActivity activity;

    ScaleInAnimationListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // The pivot is half the view's own size on each axis, so the button grows from its centre.
        ScaleAnimation showAnimation = new ScaleAnimation(0.0F,
            1.0F,
            0.0F,
            1.0F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F);
        showAnimation.setDuration(500L);
        // Fill-after keeps the button at full size afterwards.
        showAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(showAnimation);
        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
