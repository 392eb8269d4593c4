package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the preceding animation ends, the confirm button pops back in showing the OK image.
 */
final class MirrorOkAnimationListener implements Animation.AnimationListener {
    private MirrorActivity activity;

    MirrorOkAnimationListener(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Grows from zero to full size around the button's own center over 500 ms;
        // fill-after holds the full size.
        ScaleAnimation fade = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fade.setDuration(500L);
        fade.setFillAfter(true);
        activity.confirmButton.startAnimation(fade);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        // Tag 0 marks the button as showing the OK image
        activity.confirmButton.setTag(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
