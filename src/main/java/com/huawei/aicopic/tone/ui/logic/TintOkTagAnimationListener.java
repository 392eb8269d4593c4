/*
 * Listener for an earlier animation on the tint screen's confirm view, and only onAnimationEnd
 * acts. That callback reads activity.confirmView on the UI thread, so the view must exist before
 * that animation ends. It matches the blur screen's listener except that it also writes a tag.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huawei.aicopic.R;

/**
 * When the shrink animation ends, grows the confirm view back from zero with the ok image and sets
 * tag 0.
 */
final class TintOkTagAnimationListener implements Animation.AnimationListener {
    private TintActivity activity;

    TintOkTagAnimationListener(TintActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view scales from 0 to full size about its center, so the new image grows in over 500
        // ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        // Fill-after keeps the view at full size once the animation ends.
        scaleAnimation.setFillAfter(true);
        // The image swap follows the start call within the same callback, so no frame is drawn
        // with the old image at the new scale.
        activity.confirmView.startAnimation(scaleAnimation);
        activity.confirmView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ok_btn_selector));
        // The tag is written last and is autoboxed, so code reading it afterwards gets an Integer
        // 0.
        activity.confirmView.setTag(0);
    }
}
