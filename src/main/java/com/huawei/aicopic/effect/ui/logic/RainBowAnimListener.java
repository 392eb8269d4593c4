/*
 * When the watched animation ends, grows the confirm button back in from nothing and gives it the
 * OK image. It sets no tag.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * listens animation operating event.
 */
final class RainBowAnimListener implements Animation.AnimationListener {
    private RainBowActivity activity;

    RainBowAnimListener(RainBowActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd()
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Animation performing
        ScaleAnimation scaleAnimOk =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        // Each run lasts 500 ms and scales from zero to full size about the centre of the view
        // (pivot 0.5 of its own size).
        scaleAnimOk.setDuration(500);
        // fillAfter keeps the button at full scale once the animation finishes, instead of
        // returning it to scale zero.
        scaleAnimOk.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimOk);

        // Only the image is replaced. Any tag already on confirmButton is left as it was.
        activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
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
