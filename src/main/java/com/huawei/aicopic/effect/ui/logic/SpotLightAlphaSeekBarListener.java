/*
 * Turns the opacity slider's percentage into an alpha value. It then rebuilds colorValue from the
 * current hue, saturation and brightness and paints the preview swatch with it.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.widget.SeekBar;

final class SpotLightAlphaSeekBarListener implements
	SeekBar.OnSeekBarChangeListener {
    private SpotLightActivity activity;

    SpotLightAlphaSeekBarListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
	    final int progress, final boolean fromUser) {
	// The label shows the raw progress followed by a percent sign, for example "50%".
	activity.spotOpacityProgressText.setText(progress + "%");
	// Scales the percentage toward the 0–255 alpha range and truncates: 50 gives 127.5, stored as
	// 127.
	activity.alpha = (int) (progress * 2.55);
	// Each channel is brightness × (saturation × hue + (1 − saturation) × 255). For example,
	// hue (255,0,0) with 0.5 and 0.8 gives (204,102,102). Channels stay within 0–255 only while
	// both factors are 0–1.
	activity.colorValue = Color
		.argb(
			activity.alpha,
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[0] + (1 - activity.saturation) * 255.0)),
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[1] + (1 - activity.saturation) * 255.0)),
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[2] + (1 - activity.saturation) * 255.0)));
	// The swatch shows the new colour at once, but nothing here passes it to nativeEffect.
	activity.showColorText.setBackgroundColor(activity.colorValue);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

}
