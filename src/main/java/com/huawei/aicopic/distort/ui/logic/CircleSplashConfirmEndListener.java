/*
 * Animation listener for the circle-splash confirm button. When the attached animation ends, it
 * scales the button from zero to full size about its centre over 500 ms and keeps that end state.
 * It then shows the ok image and resets the tag to 0, so the next confirm click opens the main
 * page again.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

// grows the confirm button back with the ok image and resets its tag
	final class CircleSplashConfirmEndListener implements Animation.AnimationListener {
		private CircleSplashActivity activity;
	  
	  CircleSplashConfirmEndListener(CircleSplashActivity ctx) {  
		 activity = ctx;
	  }  
	 
	  
		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			ScaleAnimation startscale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			startscale.setDuration(500);
			startscale.setFillAfter(true);
			activity.confirmButton.startAnimation(startscale);
			activity.confirmButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
			// Tag 0 is the value the confirm click listener maps to the main page.
			activity.confirmButton.setTag(0);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// do nothing
		}
	}
