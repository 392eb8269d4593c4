/*
 * Tracks the opacity bar, keeping its progress as the preview alpha and as currTransparency for
 * reopening the popup, and shows it as a percentage.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

class EdgeLensOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

	private EdgeLensFilterActivity activity;
	
	EdgeLensOpacitySeekListener(EdgeLensFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress becomes the alpha of the colour built in the touch listeners.
		activity.alpha = progress;
		// The percentage is truncated: progress 191 gives 19100 / 255 = 74.9, which is shown as
		// 74%.
		activity.opacityProgressText.setText(String.valueOf((int)((progress * 100.00f)/ 255)) + "%");	
		activity.currTransparency = progress;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
 	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
