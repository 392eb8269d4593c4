/*
 * Hides the matPB progress bar of the chooser reached through a LoadCallback, which posts this
 * task 1500 ms after fileCount reaches zero.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.huawei.aicopic.R;

final class HidePbTask implements Runnable {
    private LoadCallback owner;

    HidePbTask(LoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only a visible bar is animated out before hiding.
        if (owner.activity.findViewById(R.id.matPB).getVisibility() == View.VISIBLE)
            owner.activity.findViewById(R.id.matPB).startAnimation(AnimationUtils.makeOutAnimation(owner.activity.context, false));
        // Hidden whether or not the bar was visible and animated.
        owner.activity.findViewById(R.id.matPB).setVisibility(View.GONE);
    }

}
