/*
 * When the running animation ends, grows the confirm/cancel button from nothing to full size about
 * its centre over 500 ms. It then swaps in the cancel image and tags the button 1.
 * OldConfirmClickListener reads tag 1 as a request to finish the activity.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Animation listener on cancel clicked
 */
final class OldCancelAnimationListener implements
        Animation.AnimationListener {

    /**
     * reference to activity
     */
    private OldActivity activity;

    /**
     * Constructor
     * @param activity
     */
    OldCancelAnimationListener(OldActivity activity) {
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
        // Both axes scale from 0 to 1, pivoting at half of the view's own size, which is its
        // centre.
        ScaleAnimation scaleAnim =
                new ScaleAnimation(0f, widthFactor, 0f, heightFactor,
                        Animation.RELATIVE_TO_SELF, halfValue,
                        Animation.RELATIVE_TO_SELF, halfValue);
        long duration = 500L;
        scaleAnim.setDuration(duration);
        // setFillAfter holds the final full-size transform after the animation ends.
        scaleAnim.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnim);
        activity.confirmCancelButton.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.cancel_btn_selector));
        activity.confirmCancelButton.setTag(Integer.valueOf(1));

    }

}
