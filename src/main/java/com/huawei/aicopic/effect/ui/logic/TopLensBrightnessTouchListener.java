/*
 * Rebuilds the brightness bar background from the current hue color on every touch and recomputes
 * the preview color from the alpha, the hue RGB and the brightness scale. It then paints the
 * preview swatch.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/** 进度条的触摸监听器，刷新颜色预览 */
final class TopLensBrightnessTouchListener implements View.OnTouchListener {

    /** 监听器所属Activity */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensBrightnessTouchListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The gradient is refreshed from rgbBuffer, which the hue listener replaces, so the bar
        // always reflects the latest hue.
        activity.gradientHelper
                .setRgb(activity.rgbBuffer);
        activity.gradientHelper
                .setWidth(activity.satWidth);
        activity.brightnessSeekBar
                .setProgressDrawable(activity.gradientHelper);
        // alpha goes in unchanged, and each RGB channel is scaled by brightnessScale. For example,
        // 200 at 0.5 gives 100.
        activity.previewColor = Color.argb(
                activity.alpha, (int) (activity.rgbBuffer[0] * activity.brightnessScale),
                (int) (activity.rgbBuffer[1] * activity.brightnessScale), (int) (activity.rgbBuffer[2] * activity.brightnessScale));
        activity.fillViewWithColor(activity.showColorImageView,
                activity.previewColor);
        // false leaves the touch unconsumed, so the seek bar still moves its thumb.
        return false;
    }

}
