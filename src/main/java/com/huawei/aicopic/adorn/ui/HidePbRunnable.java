package com.huawei.aicopic.adorn.ui;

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
        // 0 is View.VISIBLE and 8 is View.GONE; the slide-out animation plays only if the bar was
        // visible.
        if (activity.findViewById(R.id.matPB).getVisibility() == 0)
            activity.findViewById(R.id.matPB).startAnimation(AnimationUtils.makeOutAnimation(activity.context, false));
        activity.findViewById(R.id.matPB).setVisibility(8);
    }

}
