/*
 * Tracks the opacity slider. It stores the raw 0–255 progress as alpha and shows it as a whole
 * percentage.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/** 透明度拖动条的变动监听器 */
final class TopLensOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

    /** 监听器所属Activity */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensOpacitySeekListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        activity.alpha = progress;
        // The value is truncated toward zero: 128 gives 50.19, shown as "50%", and 255 gives
        // "100%".
        activity.opacityProgressText.setText(String.valueOf(
                (int) (progress * 100.0F / 255.0F)).concat("%"));
        // currTransparency is restored to the opacity bar by the reset listener.
        activity.currTransparency = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
