/*
 * When the watched animation ends, grows the confirm/cancel view back in with the OK image and
 * tags it 0. This is the OK counterpart of the tag 1 that SpotLightCancelAnimListener sets.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * listens animation operating event  
 */
final class SpotLightOkAnimListener implements Animation.AnimationListener {
    private SpotLightActivity activity;

    SpotLightOkAnimListener(SpotLightActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd()
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Scales from zero to full size on both axes about the centre of the view, pivoting at 0.5
        // of its own size.
        ScaleAnimation scaleAnimOk =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimOk.setDuration(500);
        // fillAfter holds the full-size end state once the 500 ms animation ends, instead of
        // reverting to scale zero.
        scaleAnimOk.setFillAfter(true);
        activity.confirmCancelImageView.startAnimation(scaleAnimOk);

        activity.confirmCancelImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        // Tag 0 marks the OK state on the view, replacing any tag 1 left by the cancel animation.
        activity.confirmCancelImageView.setTag(0);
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
