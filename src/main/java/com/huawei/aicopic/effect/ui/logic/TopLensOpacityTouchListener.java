/*
 * On each touch of the view it is set on, this listener rebuilds the gradient behind
 * brightnessSeekBar from rgbBuffer and satWidth. It then recomputes previewColor and fills
 * showColorImageView with it. It reads rgbBuffer, alpha and brightnessScale from
 * TopLensFilterActivity and writes previewColor back, doing the same steps as
 * TopLensHueTouchListener.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/** 进度条的触摸监听器，刷新颜色预览 */
final class TopLensOpacityTouchListener implements View.OnTouchListener {
    
    /** 监听器所属Activity */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensOpacityTouchListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    /**
     * Rebuilds the brightness gradient and the preview color on every touch event, whatever the
     * action.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The gradient is built from the current rgbBuffer, so a colour change made elsewhere
        // shows on the bar at the next touch.
        activity.gradientHelper
                .setRgb(activity.rgbBuffer);
        activity.gradientHelper
                .setWidth(activity.satWidth);
        activity.brightnessSeekBar
                .setProgressDrawable(activity.gradientHelper);
        // alpha goes in unchanged, and each RGB channel is multiplied by brightnessScale. For
        // example, 180 at 0.5 gives 90.
        activity.previewColor = Color.argb(
                activity.alpha, (int) (activity.rgbBuffer[0] * activity.brightnessScale),
                (int) (activity.rgbBuffer[1] * activity.brightnessScale), (int) (activity.rgbBuffer[2] * activity.brightnessScale));
        activity.fillViewWithColor(activity.showColorImageView,
                activity.previewColor);
        // Returning false lets the seek bar handle the touch as well.
        return false;
    }

}
