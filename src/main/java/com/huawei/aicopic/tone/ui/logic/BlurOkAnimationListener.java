package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the animation it listens to ends, regrows the confirm button from zero to full size about
 * its centre over 500 ms, shows the ok icon and sets tag 0. With tag 0 an exit click goes back to
 * the main page instead of finishing.
 */
final class BlurOkAnimationListener implements Animation.AnimationListener {

    private BlurActivity activity;

    BlurOkAnimationListener(final BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation arg0) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,
                1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);

        activity.confirmButton
                .startAnimation(scaleAnimation);
        activity.confirmButton.setImageDrawable(activity
                .getResources().getDrawable(
                        R.drawable.ok_btn_selector));
        // setTag(0) stores an Integer, which the other listeners read back through toString and
        // Integer.valueOf.
        activity.confirmButton.setTag(0);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}
