package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * Same pop-in as the OK listener, but swaps in the cancel image.
 */
final class MirrorCancelAnimationListener implements Animation.AnimationListener {
    private MirrorActivity activity;

    MirrorCancelAnimationListener(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Scales around the button's center from zero to full size; fill-after keeps it at full
        // size once the 500 ms end.
        ScaleAnimation fade = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fade.setDuration(500L);
        fade.setFillAfter(true);
        activity.confirmButton.startAnimation(fade);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        // Tag 1 marks the button as showing the cancel image
        activity.confirmButton.setTag(1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
