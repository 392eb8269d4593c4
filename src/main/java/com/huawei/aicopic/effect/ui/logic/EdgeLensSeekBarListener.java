package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

/**
 * listens to seekbar on progress change.
 */
final class EdgeLensSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private EdgeLensFilterActivity activity;

    EdgeLensSeekBarListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns progress into a scale factor, e.g. 75 gives 0.75. EdgeLensBrightnessTouchListener
        // multiplies each colour channel by it.
        activity.brightnessScale = progress / 100.0;
        activity.brightnessProgressText.setText(progress + "%");
        activity.currBrightness = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
