package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the animation it listens to ends, regrows the confirm view about its centre over 500 ms
 * with the ok icon, but leaves its tag as it was.
 */
final class SharpenOkNoTagAnimationListener implements Animation.AnimationListener {
	private SharpenActivity activity;

	SharpenOkNoTagAnimationListener(final SharpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation arg0) {
		final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		// With no tag written, the exit and step listeners keep following the previous tag even
		// while the ok icon shows.
		activity.confirmCancelView.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.ok_btn_selector));
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

}
