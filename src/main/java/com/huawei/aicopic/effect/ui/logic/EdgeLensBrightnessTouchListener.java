/*
 * Recomputes the preview colour whenever the view it listens on is touched. It rebuilds
 * saturationDrawable from rgbBuffer and satBackgroundWidth and puts it behind brightnessSeek. It
 * then writes the scaled colour to previewColor and paints colorPreview with it. Every input and
 * output lives on EdgeLensFilterActivity, so that activity's fields must be filled before the
 * first touch.
 */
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
        activity.previewColor = Color.argb(activity.alpha, (int) (activity.rgbBuffer[0] * activity.brightnessScale), (int) (activity.rgbBuffer[1] * activity.brightnessScale), (int) (activity.rgbBuffer[2] * activity.brightnessScale));
        // Each rgbBuffer channel is scaled by brightnessScale and truncated, e.g. 0.5 on 200, 100,
        // 50 gives 100, 50, 25, with alpha as the colour's alpha.
        activity.setColorBackground(activity.colorPreview, activity.previewColor);
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
