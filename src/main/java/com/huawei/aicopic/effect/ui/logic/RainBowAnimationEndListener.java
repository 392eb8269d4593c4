/*
 * When the animation it listens to ends, the confirm button grows from nothing to full size about
 * its centre over 500 ms and shows the OK image.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

class RainBowAnimationEndListener implements Animation.AnimationListener {
	
	private RainBowActivity activity;
	
	RainBowAnimationEndListener(RainBowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		Animation btnAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		btnAnimation.setDuration(500);
		// Fill-after keeps the final full-size transform in place once the 500 ms scale is done.
		btnAnimation.setFillAfter(true);
		activity.confirmButton.startAnimation(btnAnimation);
		activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
		// Unlike the Lemo listener, this one also resets the button's tag, to 0.
		activity.confirmButton.setTag(Integer.valueOf(0));
	}

}
