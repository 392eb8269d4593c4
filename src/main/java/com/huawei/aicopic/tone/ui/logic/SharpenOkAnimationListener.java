package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the animation it listens to ends, regrows the confirm view from its centre to full size in
 * 500 ms, shows the ok icon and sets tag 0, so a later exit click returns to the main page instead
 * of finishing.
 */
final class SharpenOkAnimationListener implements Animation.AnimationListener {
	private SharpenActivity activity;

	SharpenOkAnimationListener(final SharpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation arg0) {
		final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		// Fill-after holds the final scale once the run stops.
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		activity.confirmCancelView.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.ok_btn_selector));
		// 设置点击切换标志
		activity.confirmCancelView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
