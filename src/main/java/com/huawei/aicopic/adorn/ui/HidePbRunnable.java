/*
 * Hides the matPB progress bar of the sticker chooser activity it was built with.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.huawei.aicopic.R;

final class HidePbRunnable implements Runnable {
    HidePbRunnable(StickerChooseActivity activity) {
        super();
        this.activity = activity;
    }

    private StickerChooseActivity activity;

    @Override
    public final void run() {
        // The slide-out animation plays only if the bar was visible.
        if (activity.findViewById(R.id.matPB).getVisibility() == View.VISIBLE)
            activity.findViewById(R.id.matPB).startAnimation(AnimationUtils.makeOutAnimation(activity.context, false));
        // Set to GONE in every case, so the bar ends hidden and takes no layout space even when no
        // animation played.
        activity.findViewById(R.id.matPB).setVisibility(View.GONE);
    }

}
