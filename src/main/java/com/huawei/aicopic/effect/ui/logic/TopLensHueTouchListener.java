/*
 * On each touch of the view it is set on, this listener rebuilds the gradient behind
 * brightnessSeekBar from rgbBuffer and satWidth. It then recomputes previewColor and fills
 * showColorImageView with it. Its work matches TopLensOpacityTouchListener step for step. Both
 * read rgbBuffer, alpha and brightnessScale from TopLensFilterActivity and write previewColor back
 * to it.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/** 进度条的触摸监听器，刷新颜色预览 */
final class TopLensHueTouchListener implements View.OnTouchListener {

    /** 监听器所属Activity */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensHueTouchListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    /**
     * Refreshes the gradient and the preview color on every touch event, so the preview follows
     * the drag.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // gradientHelper is a single drawable shared with the activity's other touch listener. Its
        // colour and width are set before it goes on the bar.
        activity.gradientHelper
                .setRgb(activity.rgbBuffer);
        activity.gradientHelper
                .setWidth(activity.satWidth);
        activity.brightnessSeekBar
                .setProgressDrawable(activity.gradientHelper);
        // alpha goes in unchanged, and the RGB channels are scaled by brightnessScale. For
        // example, 255 at 0.4 gives 102.
        activity.previewColor = Color
                .argb(activity.alpha,
                        (int) (activity.rgbBuffer[0] * activity.brightnessScale),
                        (int) (activity.rgbBuffer[1] * activity.brightnessScale),
                        (int) (activity.rgbBuffer[2] * activity.brightnessScale));
        activity.fillViewWithColor(activity.showColorImageView,
                activity.previewColor);
        // Returning false keeps the seek bar's own touch handling.
        return false;
    }

}
