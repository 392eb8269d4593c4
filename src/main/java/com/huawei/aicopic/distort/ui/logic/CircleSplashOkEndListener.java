/*
 * Animation listener for the circle-splash confirm button. When the attached animation ends, it
 * grows the button from zero to full size about its centre over 500 ms and shows the ok image.
 * Unlike the confirm-end listener, it leaves the button's tag as it was, so the confirm click
 * keeps its current routing.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

//grows the confirm button back with the ok image
final class CircleSplashOkEndListener implements Animation.AnimationListener {
	private CircleSplashActivity activity;
	CircleSplashOkEndListener(CircleSplashActivity ctx) {
			activity = ctx;
	}
	  
	  
		@Override
		public final void onAnimationStart(Animation animation) {				
		}
			
		@Override
		public final void onAnimationEnd(Animation animation) {
			ScaleAnimation startscale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			startscale.setDuration(500);
			startscale.setFillAfter(true);
			activity.confirmButton.startAnimation(startscale);
			activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
		}
			
		@Override
		public final void onAnimationRepeat(Animation animation) {
			//do nothing
		}

	}
