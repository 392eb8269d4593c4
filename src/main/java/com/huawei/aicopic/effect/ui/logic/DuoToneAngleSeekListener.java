/*
 * Mirrors the hue bar into its degree label and into whichever duo-tone color slot is active. The
 * hue is converted to RGB through DuoToneActivity.hueToRgb, so the touch listeners can later
 * rebuild the color from firstRgb or secondRgb.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/**
 * Seekbar listener for angle
 */
final class DuoToneAngleSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneAngleSeekListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // The degree sign is appended, so a progress of 247 is shown as "247°".
        String sign = "\u00b0";
        StringBuilder angle =
                new StringBuilder(String.valueOf(progress)).append(sign);
        activity.hueProgressText.setText(angle.toString());
        // hasPendingChange sends the value to the first slot and isPreviewing sends it to the
        // second. With neither flag set, only the label changes.
        if (activity.hasPendingChange) {
            activity.pendingHueValue = progress;
            activity.firstRgb = DuoToneActivity.hueToRgb(progress);
        }

        if (activity.isPreviewing) {
            activity.briProgressValue = progress;
            activity.secondRgb = DuoToneActivity.hueToRgb(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
