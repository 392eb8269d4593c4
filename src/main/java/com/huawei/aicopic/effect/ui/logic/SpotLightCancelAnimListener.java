/*
 * When the watched animation ends, grows the confirm/cancel view back in with the cancel image and
 * tags it 1. This records that the view now shows cancel.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * listens animation operating event and tags the button as cancel.
 */
final class SpotLightCancelAnimListener implements Animation.AnimationListener {
    private SpotLightActivity activity;

    SpotLightCancelAnimListener(SpotLightActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd()
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Scales from zero to full size on both axes about the centre of the view (pivot 0.5 of
        // its own width and height).
        ScaleAnimation scaleAnimCancel =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimCancel.setDuration(500);
        // fillAfter keeps the full-size scale after the 500 ms run, so the view does not snap back
        // to zero.
        scaleAnimCancel.setFillAfter(true);
        activity.confirmCancelImageView.startAnimation(scaleAnimCancel);
        activity.confirmCancelImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        // Tag 1 marks the cancel state. SpotLightOkAnimListener sets 0 for the OK state, and
        // SpotLightOkAnimNoTagListener leaves the tag alone.
        activity.confirmCancelImageView.setTag(1);
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat()
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {}

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart()
     */
    @Override
    public final void onAnimationStart(Animation animation) {}
}
