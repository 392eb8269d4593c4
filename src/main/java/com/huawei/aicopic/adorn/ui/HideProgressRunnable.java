/*
 * Hides the matPB progress view of a StickerListActivity when run, which that activity posts 1500
 * ms after a list load returns; a still-visible view first gets a slide-out animation, then the
 * view is set GONE either way.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.huawei.aicopic.R;

final class HideProgressRunnable implements Runnable {
    private StickerListActivity activity;

    HideProgressRunnable(final StickerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.findViewById(R.id.matPB).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.matPB).startAnimation(
                    AnimationUtils.makeOutAnimation(activity, false));
        }
        activity.findViewById(R.id.matPB).setVisibility(View.GONE);
    }

}
