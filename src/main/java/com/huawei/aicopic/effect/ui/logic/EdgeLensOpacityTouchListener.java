/*
 * Does the same refresh as the hue touch listener on each touch of its view: it rebuilds the
 * brightness gradient from rgbBuffer and repaints the swatch. It runs before the view handles the
 * touch, so alpha and rgbBuffer still hold their values from the last progress change. Returning
 * false lets the bar go on moving.
 */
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
		activity.saturationDrawable.setRgb(activity.rgbBuffer);
		activity.saturationDrawable.setWidth(activity.satBackgroundWidth);
		activity.brightnessSeek.setProgressDrawable(activity.saturationDrawable);
		// alpha goes in unchanged, and each RGB part is scaled by brightnessScale and truncated.
		activity.previewColor = Color.argb(activity.alpha, (int)(activity.rgbBuffer[0] * activity.brightnessScale),
				(int)(activity.rgbBuffer[1] * activity.brightnessScale), (int)(activity.rgbBuffer[2] * activity.brightnessScale));
		activity.setColorBackground(activity.colorPreview, activity.previewColor);
		return false;
	}

}
