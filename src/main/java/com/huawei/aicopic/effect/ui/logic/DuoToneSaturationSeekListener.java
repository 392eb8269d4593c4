/*
 * Shows the bar's value as a percentage in brightnessProgressText and stores it for the active
 * duo-tone slot. It is kept as raw progress and as progress / 100, the brightness factor the touch
 * listeners multiply each channel by.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/**
 * Seekbar listener for saturation
 */
final class DuoToneSaturationSeekListener implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneSaturationSeekListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        String sign = "%";
        StringBuilder saturation = new StringBuilder(String.valueOf(progress))
                .append(sign);
        activity.brightnessProgressText.setText(saturation.toString());
        if (activity.hasPendingChange) {
            // Double division keeps the fraction: progress 84 gives 0.84F, which scales a blended
            // channel of 233 down to 195.
            activity.satScale = (float) (progress / 100.0);
            activity.satProgressValue = progress;
        }
        // If both flags were set, both slots would receive the same value.
        if (activity.isPreviewing) {
            activity.pendingScale = (float) (progress / 100.0);
            activity.pendingBriValue = progress;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
