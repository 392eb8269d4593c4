/*
 * When the animation it listens to ends, grows SaturationActivity's confirm button back from
 * nothing to full size with the cancel image and tags it 1, so SaturationConfirmListener then
 * closes the activity.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class SaturationCancelShownListener
        implements Animation.AnimationListener
{
    private SaturationActivity activity;

    SaturationCancelShownListener(SaturationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Both axes scale from 0 to 1 about the view's centre, the pivot being half its own width
        // and height, over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        this.activity.confirmView.startAnimation(scaleAnimation);
        this.activity.confirmView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.cancel_btn_selector));
        // The tag changes only here, at the end, so the button keeps its earlier tag until then.
        this.activity.confirmView.setTag(Integer.valueOf(1));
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
