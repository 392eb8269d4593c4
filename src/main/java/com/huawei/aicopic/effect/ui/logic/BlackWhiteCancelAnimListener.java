package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * listens animation operating event and tags the button as cancel.
 */
final class BlackWhiteCancelAnimListener implements Animation.AnimationListener {
    private BlackWhiteActivity activity;

    BlackWhiteCancelAnimListener(BlackWhiteActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd()
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs when the earlier animation ends and grows the button from zero to full size about
        // its centre in 500 ms. Fill-after holds the final size.
        ScaleAnimation scaleAnimCancel =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimCancel.setDuration(500);
        scaleAnimCancel.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimCancel);
        activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        // Tag 1 makes the click finish the activity. The next seek touch or plus/minus press also
        // calls hideConfirmButton.
        activity.confirmCancelButton.setTag(1);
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
