/*
 * When its animation ends, grows the exposure confirm view from zero to full size over 500 ms,
 * keeps that size afterwards, and shows the ok drawable.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class ExposureOkAnimationListener implements Animation.AnimationListener {
    private ExposureActivity activity;

    ExposureOkAnimationListener(ExposureActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        // A pivot of 0.5 relative to self scales about the view's centre.
        ScaleAnimation scaleAnimation;
        (scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        // The tag is left as it was, unlike in the confirm listener, which also sets it to 0.
        // Listeners that test for tag 1 therefore still see the previous state.
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
