/*
 * Runs the same 500 ms grow-from-centre animation on the confirm button and puts the OK image on
 * it when the running animation ends. Unlike the OK listener, it leaves the tag untouched, so the
 * confirm and seek listeners keep acting on whatever tag was set before.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Animation listener on OK button clicked
 */
final class GrittyOkOnlyAnimationListener implements Animation.AnimationListener {

    /**
     * reference to activity
     */
    private GrittyActivity activity;

    /**
     * takes activity reference
     * @param activity
     */
    GrittyOkOnlyAnimationListener(GrittyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        float halfValue = 0.5F;
        float widthFactor = 1.0F;
        float heightFactor = 1.0F;
        // The scale goes from 0 to 1 on both axes, with pivots at half the view's own width and
        // height, so the button grows out of its centre.
        ScaleAnimation scaleAnim =
                new ScaleAnimation(0f, widthFactor, 0f, heightFactor,
                        Animation.RELATIVE_TO_SELF, halfValue,
                        Animation.RELATIVE_TO_SELF, halfValue);
        long duration = 500L;
        scaleAnim.setDuration(duration);
        scaleAnim.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnim);
        activity.confirmButton.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.ok_btn_selector));
    }
}
