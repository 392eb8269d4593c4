package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the animation it listens to ends, regrows the confirm view from zero to full size about its
 * centre over 500 ms and swaps in the cancel icon and tag 1.
 */
final class SharpenCancelAnimationListener implements Animation.AnimationListener {

    private SharpenActivity activity;

    SharpenCancelAnimationListener(final SharpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation arg0) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0,
                1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        // Fill-after keeps the view at its final full scale after the run ends.
        scaleAnimation.setFillAfter(true);

        // The icon is changed right after the animation starts, so the new icon is what scales up.
        activity.confirmCancelView
                .startAnimation(scaleAnimation);
        activity.confirmCancelView.setImageDrawable(activity
                .getResources().getDrawable(
                        R.drawable.cancel_btn_selector));
        // Tag 1 makes an exit click finish the activity and enables hideConfirmButton in the step
        // listeners.
        activity.confirmCancelView.setTag(1);
    }

    @Override
    public void onAnimationRepeat(final Animation arg0) {
    }

    @Override
    public void onAnimationStart(final Animation arg0) {
    }
}
