/*
 * Tracks the hue slider. Each change converts the hue in degrees to RGB for the brightness
 * gradient and preview, and shows the value with a degree sign.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/**
 * 色相拖动条的变动监听器
 */
final class TopLensHueSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 监听器所属Activity
     */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensHueSeekListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.rgbBuffer = TopLensFilterActivity.hueToRgb(progress);
        // Progress 120 is shown as "120°".
        activity.hueProgressText.setText(new StringBuilder(String
                .valueOf(progress)).append("°").toString());
        // currHue is what the reset listener restores to the hue bar when the picker reopens.
        activity.currHue = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
