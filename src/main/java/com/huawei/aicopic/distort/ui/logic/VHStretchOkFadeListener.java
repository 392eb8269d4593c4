/*
 * When the animation being listened to ends, grows the stretch screen's confirm button from zero
 * to full size about its own center over 500 ms with the OK image. Unlike the OK animation
 * listener, it does not change the tag, so the button keeps whatever state value it had before.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class VHStretchOkFadeListener implements Animation.AnimationListener {
    private VHStretchActivity activity;

    VHStretchOkFadeListener(VHStretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ScaleAnimation fade = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fade.setDuration(500L);
        fade.setFillAfter(true);
        activity.confirmButton.startAnimation(fade);
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
