/*
 * Tracks the hue bar. Each progress change turns the hue into an RGB triple in rgbBuffer and
 * updates the degree label. The touch listeners later scale rgbBuffer into the preview colour, and
 * drag start and stop do nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

class EdgeLensHueSeekListener implements SeekBar.OnSeekBarChangeListener {

	private EdgeLensFilterActivity activity;
	
	EdgeLensHueSeekListener(EdgeLensFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.rgbBuffer = EdgeLensFilterActivity.hueToRgb(progress);
		activity.hueProgressText.setText(String.valueOf(progress) + "°");
		// currHue keeps the hue, so the next popup opening puts the bar back there.
		activity.currHue = progress;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
 	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
