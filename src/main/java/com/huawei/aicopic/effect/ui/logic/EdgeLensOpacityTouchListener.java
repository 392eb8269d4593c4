package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class EdgeLensOpacityTouchListener implements View.OnTouchListener {

	private EdgeLensFilterActivity activity;
	
	EdgeLensOpacityTouchListener(EdgeLensFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Runs before the SeekBar handles this event, so it uses the hue and opacity left by
		// earlier events.
		activity.saturationDrawable.setRgb(activity.rgbBuffer);
		activity.saturationDrawable.setWidth(activity.satBackgroundWidth);
		activity.brightnessSeek.setProgressDrawable(activity.saturationDrawable);
		// The alpha is tonePosition, and each RGB part is scaled by ratio and truncated.
		activity.lastHue = Color.argb(activity.tonePosition, (int)(activity.rgbBuffer[0] * activity.ratio),
				(int)(activity.rgbBuffer[1] * activity.ratio), (int)(activity.rgbBuffer[2] * activity.ratio));
		activity.setColorBackground(activity.colorPreview, activity.lastHue);
		// Returning false lets the bar still move.
		return false;
	}

}
