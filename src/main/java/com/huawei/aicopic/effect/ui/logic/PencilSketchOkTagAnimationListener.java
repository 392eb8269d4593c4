/*
 * When its animation ends, pops confirmCancelButton back in with a 500 ms centred scale from zero,
 * then sets the ok drawable and tag 0. With tag 0 the exit listener returns to MainPageActivity
 * instead of finishing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class PencilSketchOkTagAnimationListener implements
	Animation.AnimationListener {
    private PencilSketchActivity activity;

    PencilSketchOkTagAnimationListener(final PencilSketchActivity activity) {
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
	// Tag 0 also stops the pencil-sketch seek bar and step listeners from calling
	// hideConfirmButton.
	activity.confirmCancelButton.setTag(Integer.valueOf(0));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

}
