/*
 * On each touch, fills firstColorView with black at the activity's opacity and lets the touch
 * continue to the view.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener on color view
 */
final class VignetteColorTouchListener implements View.OnTouchListener {

    /**
     * reference to activity
     */
    private VignetteActivity activity;

    /**
     * Constructor
     * @param activity
     */
    VignetteColorTouchListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the alpha varies: an opacity of 128 gives 0x80000000, half-transparent black.
        int color = Color.argb(activity.opacity, 0,
                0, 0);
        activity.fillViewWithColor(activity.firstColorView, color);
        return false;
    }

}
