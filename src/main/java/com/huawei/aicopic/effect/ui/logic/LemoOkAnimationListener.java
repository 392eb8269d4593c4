/*
 * When its animation ends, scales confirmCancelButton from zero to full size about its centre over
 * 500 ms, shows the ok drawable and sets the tag to 0. LemoCancelAnimationListener does the same
 * with the cancel drawable and tag 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class LemoOkAnimationListener implements Animation.AnimationListener {
    private LemoActivity activity;

    LemoOkAnimationListener(final LemoActivity activity) {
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
		R.drawable.ok_btn_selector));
	activity.confirmCancelButton.setTag(Integer.valueOf(0));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

}
