/*
 * Shows the bar's value as a percentage and stores it in the active duo-tone slot in two forms.
 * One is the raw progress and the other is progress divided by 100, the blend factor the touch
 * listeners use for the color.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/**
 * Seekbar listener for opacity
 */
final class DuoToneOpacitySeekListener implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneOpacitySeekListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        String sign = "%";
        StringBuilder saturation = new StringBuilder(String.valueOf(progress))
                .append(sign);
        activity.saturationProgressText.setText(saturation.toString());
        if (activity.hasPendingChange) {
            // Dividing by 100.0 keeps the fraction: progress 40 gives 0.4F, whereas integer
            // division by 100 would give 0.
            activity.scaleFactor = (float) (progress / 100.0);
            activity.pendingSaturationValue = progress;
        }
        // The second slot keeps its factor in briScale and its progress in hsvValues. With neither
        // flag set, only the label is updated.
        if (activity.isPreviewing) {
            activity.briScale = (float) (progress / 100.0);
            activity.hsvValues = progress;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
