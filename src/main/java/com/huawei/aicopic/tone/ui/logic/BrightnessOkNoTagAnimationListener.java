package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Works like the ok listener but leaves the confirm tag unchanged: when the animation ends it
 * regrows the confirm button from its centre over 500 ms and only swaps in the ok icon.
 */
final class BrightnessOkNoTagAnimationListener implements Animation.AnimationListener {

    private BrightnessActivity activity;

    BrightnessOkNoTagAnimationListener(final BrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation arg0) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0,
                1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton
                .startAnimation(scaleAnimation);
        // Because no tag is written, the exit and step listeners keep acting on whatever tag the
        // button already had, even while the ok icon shows.
        activity.confirmButton.setImageDrawable(activity
                .getResources().getDrawable(
                        R.drawable.ok_btn_selector));
    }

    @Override
    public void onAnimationRepeat(final Animation arg0) {
    }

    @Override
    public void onAnimationStart(final Animation arg0) {
    }

}
