/*
 * When the confirm/cancel icon's first animation ends, this scales the icon back in from zero to
 * full size about its centre over 500 ms. It also switches the icon to the cancel image and sets
 * its tag to 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

final class TopLensFilterCancelAnimationListener implements Animation.AnimationListener {

    private TopLensFilterActivity activity;
    TopLensFilterCancelAnimationListener(TopLensFilterActivity activity) {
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
        // 执行第二动画效果
        ScaleAnimation toOkAnimation = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        toOkAnimation.setDuration(500);
        // Fill-after holds the icon at full size once the animation ends.
        toOkAnimation.setFillAfter(true);
        activity.confirmCancelImageView.startAnimation(toOkAnimation);

        // 按钮事件变更点
        activity.confirmCancelImageView.setImageDrawable(activity.getResources().getDrawable
                (R.drawable.cancel_btn_selector));
        // Tag 1 makes TopLensFilterBackClickListener finish the activity. It also makes the seek
        // controls call animateConfirmIconOut on their next change.
        activity.confirmCancelImageView.setTag(1);
    }
}
