package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * listens on touch event.
 */
final class EdgeLensBrightnessTouchListener implements View.OnTouchListener {
    private EdgeLensFilterActivity activity;

    EdgeLensBrightnessTouchListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.View.OnTouchListener#onTouch()
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Rebuilds the seek bar background from the current RGB before the end colour is worked
        // out.
        activity.saturationDrawable.setRgb(activity.rgbBuffer);
        activity.saturationDrawable.setWidth(activity.satBackgroundWidth);
        activity.brightnessSeek.setProgressDrawable(activity.saturationDrawable);
        // set the end color
        activity.lastHue = Color.argb(activity.tonePosition, (int) (activity.rgbBuffer[0] * activity.ratio), (int) (activity.rgbBuffer[1] * activity.ratio), (int) (activity.rgbBuffer[2] * activity.ratio));
        // Each rgbBuffer channel is scaled by ratio and truncated, e.g. ratio 0.5 on 200, 100, 50
        // gives 100, 50, 25, with tonePosition as alpha.
        activity.setColorBackground(activity.colorPreview, activity.lastHue);
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
