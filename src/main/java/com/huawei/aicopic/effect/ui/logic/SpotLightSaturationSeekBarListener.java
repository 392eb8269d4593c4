/*
 * Records the saturation slider's value as a fraction and updates its percentage label, without
 * recomputing colorValue or the gradients.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class SpotLightSaturationSeekBarListener implements
	SeekBar.OnSeekBarChangeListener {
    private SpotLightActivity activity;

    SpotLightSaturationSeekBarListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
	    final int progress, final boolean fromUser) {
	// Progress 35 becomes 0.35. The double cast keeps the fraction that integer division would
	// drop.
	activity.saturation = (double) progress / 100;
	activity.saturationProgressText.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

}
