/*
 * Opens the color picker popup. On the first opening, while isInitial is set, it loads default
 * slider values and the starting color, then clears the flag. Each opening then restores the three
 * sliders from the saved values and paints the preview swatch.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/** 弹出颜色选择框的点击监听器 */
final class TopLensResetClickListener implements View.OnClickListener {

    /** 监听器所属TopLensFilterActivity对象 */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensResetClickListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isInitial) {
            activity.currHue = 0;
            // Defaults are hue 0, brightness 75 and full opacity 255.
            activity.currBrightness = 75;
            activity.currTransparency = 255;
            activity.previewColor = activity.selectedColor;
            activity.gradientHelper
                    .setRgb(activity.hsvRgb);
            // This assigns a reference, so rgbBuffer and hsvRgb point to the same array until the
            // hue listener replaces rgbBuffer.
            activity.rgbBuffer = activity.hsvRgb;
            activity.gradientHelper
                    .setWidth(activity.satWidth);
            activity.brightnessSeekBar
                    .setProgressDrawable(activity.gradientHelper);
            TopLensFilterActivity.clearInitialFlag(activity);
        }
        // Setting the progress notifies each bar's change listener only when the value actually
        // changes.
        activity.hueSeekBar.setProgress(activity.currHue);
        activity.brightnessSeekBar.setProgress(activity.currBrightness);
        activity.opacitySeekBar.setProgress(activity.currTransparency);
        activity.colorPopup.showAsDropDown(activity.anchorLayout,
                activity.popupX, activity.popupYOffset);
        activity.fillViewWithColor(activity.showColorImageView,
                activity.previewColor);

    }

}
