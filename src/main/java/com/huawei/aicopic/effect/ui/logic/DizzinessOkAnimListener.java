package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * listens animation operating event.
 */
final class DizzinessOkAnimListener implements Animation.AnimationListener {
    private DizzinessActivity activity;

    DizzinessOkAnimListener(DizzinessActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd()
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs when the earlier animation ends and grows the button from zero to full size about
        // its centre in 500 ms. Fill-after holds the final size.
        ScaleAnimation scaleAnimOk =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimOk.setDuration(500);
        scaleAnimOk.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimOk);

        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        // Tag 0 makes the click return to the main page instead of finishing. It also stops seek
        // and plus/minus input from calling hideConfirmButton.
        activity.confirmCancelButton.setTag(0);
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
    public final void onAnimationStart(Animation animation){}

}
