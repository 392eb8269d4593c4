/*
 * Opens the edge lens colour popup with its hue, brightness and opacity bars set from the
 * activity's saved values, then paints the preview swatch with the current preview colour.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

class EdgeLensFirstColorClickListener implements View.OnClickListener {

	private EdgeLensFilterActivity activity;
	
	EdgeLensFirstColorClickListener(EdgeLensFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// On the first run the saved values start at hue 240, brightness 75 and opacity 255, and
		// the preview starts as duotoneColor. After that the bars reopen at whatever the seek
		// listeners last stored.
		if (activity.firstRun) {
			activity.currHue = 240;
			activity.currBrightness = 75;
			activity.currTransparency = 255;
			activity.previewColor = activity.duotoneColor;			
			activity.saturationDrawable.setRgb(activity.duotoneRgb);
			activity.saturationDrawable.setWidth(activity.satBackgroundWidth);
			activity.brightnessSeek.setProgressDrawable(activity.saturationDrawable);
			EdgeLensFilterActivity.clearFirstRun(activity);	
		} 
		activity.hueSeek.setProgress(activity.currHue);
		activity.brightnessSeek.setProgress(activity.currBrightness);
		activity.opacitySeek.setProgress(activity.currTransparency);
		activity.colorPopup.showAsDropDown(activity.popupAnchor, activity.popupX,
				activity.popupY);
		activity.setColorBackground(activity.colorPreview, activity.previewColor);
	}
}
