/*
 * Stores the brightness slider's value as a fraction and updates its percentage label. It does not
 * recompute colorValue or the gradients itself.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class SpotLightBrightnessSeekBarListener implements
	SeekBar.OnSeekBarChangeListener {
    private SpotLightActivity activity;

    SpotLightBrightnessSeekBarListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
	    final int progress, final boolean fromUser) {
	// Progress 80 becomes 0.8. The double cast avoids integer division, which would give 0.
	activity.brightness = (double) progress / 100;
	activity.brightnessProgressText.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

}
