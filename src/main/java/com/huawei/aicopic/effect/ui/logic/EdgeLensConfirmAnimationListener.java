/*
 * When the animation this listener watches ends, it pops the confirm button of
 * EdgeLensFilterActivity back in. The button scales from nothing to full size around its centre
 * over 500 ms and gets the OK image.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class EdgeLensConfirmAnimationListener implements Animation.AnimationListener {
    private EdgeLensFilterActivity activity;

    EdgeLensConfirmAnimationListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // Both axes run from 0 to 1.0, and each pivot is 0.5 relative to the view itself, so the
        // button grows outward from its own centre.
        ScaleAnimation animation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
              Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        activity.confirmButton.startAnimation(animation);
        // Unlike the redo and undo listeners, this one leaves the button's tag as it was, so the
        // click listener still acts on the old tag.
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }
}
