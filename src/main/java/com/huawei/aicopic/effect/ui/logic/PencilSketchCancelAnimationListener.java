/*
 * Once its animation finishes, regrows confirmCancelButton from zero to full size around its
 * centre over 500 ms and keeps that end state. It then switches to the cancel drawable and stores
 * tag 1. With tag 1 the exit listener finishes the activity, and the seek bar and step listeners
 * call hideConfirmButton.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class PencilSketchCancelAnimationListener implements
	Animation.AnimationListener {
    private PencilSketchActivity activity;

    PencilSketchCancelAnimationListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
	final ScaleAnimation animation2 = new ScaleAnimation(0, 1, 0, 1,
		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
		0.5f);
	animation2.setDuration(500);
	animation2.setFillAfter(true);
	activity.confirmCancelButton.startAnimation(animation2);
	activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(
		R.drawable.cancel_btn_selector));
	activity.confirmCancelButton.setTag(Integer.valueOf(1));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

}
