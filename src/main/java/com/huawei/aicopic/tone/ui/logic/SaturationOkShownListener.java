/*
 * When the animation it listens to ends, grows SaturationActivity's confirm button from nothing to
 * full size with the ok image, leaving its tag as it was.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class SaturationOkShownListener
        implements Animation.AnimationListener
{
    private SaturationActivity activity;

    SaturationOkShownListener(SaturationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Scale 0 to 1 on both axes about the view's centre over 500 ms, kept at full size by
        // fillAfter.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        // Unlike SaturationOkResetListener there is no setTag, so a click does whatever the
        // earlier tag says.
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ok_btn_selector));
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
