/*
 * Animation listener for the circle-splash confirm button. When the animation it is attached to
 * ends, it scales the button from zero to full size about its centre over 500 ms. It then shows
 * the cancel image and tags the button 1, which the confirm click listener reads to open the
 * distort list.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

//grows the confirm button back with the cancel image
final class CircleSplashCancelEndListener implements Animation.AnimationListener {
	private CircleSplashActivity activity;
	  
	  CircleSplashCancelEndListener(CircleSplashActivity ctx) {  
          activity = ctx;  
      }  
	 
	  
		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			ScaleAnimation startscale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			startscale.setDuration(500);
			// Fill-after holds the full-size end state once the scale-up has finished.
			startscale.setFillAfter(true);
			activity.confirmButton.startAnimation(startscale);
			Resources mResources = activity.getResources();
			activity.confirmButton.setImageDrawable(mResources.getDrawable(R.drawable.cancel_btn_selector));
			// The seek-bar listener also tests for tag 1 and reverts the button when a new drag
			// starts.
			activity.confirmButton.setTag(1);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// do nothing
		}
	}
