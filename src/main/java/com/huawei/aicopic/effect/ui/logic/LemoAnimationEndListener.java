package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

class LemoAnimationEndListener implements Animation.AnimationListener {
	
	private LemoActivity activity;
	
	LemoAnimationEndListener(LemoActivity activity) {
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
		// When the watched animation ends, confirmCancelButton grows back from zero about its centre and
		// shows the OK image. Its tag is left unchanged.
		Animation btnAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		btnAnimation.setDuration(500);
		btnAnimation.setFillAfter(true);
		activity.confirmCancelButton.startAnimation(btnAnimation);
		activity.confirmCancelButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
	}

}
