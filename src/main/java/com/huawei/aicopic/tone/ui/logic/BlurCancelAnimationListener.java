package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the animation it listens to ends, regrows the confirm button from zero to full size about
 * its centre over 500 ms, with the cancel icon and tag 1. Tag 1 makes an exit click finish the
 * activity and lets the step listeners call switchConfirmButton.
 */
final class BlurCancelAnimationListener implements Animation.AnimationListener {

	private BlurActivity activity;

	BlurCancelAnimationListener(final BlurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation arg0) {
		final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		// Fill-after keeps the button at its final full scale once the run stops.
		scaleAnimation.setFillAfter(true);
		activity.confirmButton.startAnimation(scaleAnimation);
		activity.confirmButton.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.cancel_btn_selector));
		activity.confirmButton.setTag(Integer.valueOf(1));

	}

	@Override
	public void onAnimationRepeat(final Animation arg0) {
	}

	@Override
	public void onAnimationStart(final Animation arg0) {
	}
}
