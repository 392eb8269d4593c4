/*
 * Keeps TopLensFilterActivity's brightness state in step with its seek bar. Every progress change,
 * whether from the user or from code, sets brightnessScale, the percent label and currBrightness.
 * previewColor is left alone here; the touch listeners rebuild it from brightnessScale.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/** 亮度拖动条的变动监听器 */
final class TopLensBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    /** 监听器所属Activity */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensBrightnessSeekListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Progress becomes the multiplier for the RGB channels. For example, 75 gives 0.75 and the
        // label "75%".
        activity.brightnessScale = progress / 100.0;
        activity.brightnessProgressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
        // Saved so the reset listener can restore this bar.
        activity.currBrightness = progress;
    }

    /**
     * Tracking start and stop need nothing, since each progress step already updates the state.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
