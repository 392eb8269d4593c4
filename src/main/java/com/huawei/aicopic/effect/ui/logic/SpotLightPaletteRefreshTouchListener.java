/*
 * Refreshes the palette previews whenever its view is touched. Both slider backgrounds are
 * replaced with new gradient drawables built from rgbBuffer and the other slider's value, and the
 * swatch is recoloured from colorValue.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.effect.gradient.ShadeGradientDrawable;
import com.huawei.aicopic.effect.gradient.TintGradientDrawable;

final class SpotLightPaletteRefreshTouchListener implements
	android.view.View.OnTouchListener {
    private SpotLightActivity activity;

    SpotLightPaletteRefreshTouchListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
	// Each event creates a new TintGradientDrawable, tinted by the hue and blended by saturation,
	// and makes it the brightness bar's progress drawable.
	activity.brightnessDrawable = new TintGradientDrawable();
	activity.brightnessDrawable.setRgb(activity.rgbBuffer);
	activity.brightnessDrawable.setBlend(activity.saturation);
	// The (int) cast drops unitWidth's fraction, and getWidth returns 0 until the bar has been
	// laid out.
	activity.brightnessDrawable.setHeight((int) activity.unitWidth);
	activity.brightnessDrawable.setWidth(activity.brightnessSeekBar.getWidth());
	activity.brightnessSeekBar.setProgressDrawable(activity.brightnessDrawable);
	// The saturation bar's ShadeGradientDrawable is shaded by the current brightness instead.
	activity.saturationDrawable = new ShadeGradientDrawable();
	activity.saturationDrawable.setRgb(activity.rgbBuffer);
	activity.saturationDrawable.setBrightness(activity.brightness);
	activity.saturationDrawable.setHeight((int) activity.unitWidth);
	activity.saturationDrawable.setWidth(activity.saturationSeekBar.getWidth());
	activity.saturationSeekBar.setProgressDrawable(activity.saturationDrawable);
	// Channel = brightness × (saturation × hue + (1 − saturation) × 255), with alpha as the
	// colour's alpha.
	activity.colorValue = Color
		.argb(
			activity.alpha,
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[0] + (1 - activity.saturation) * 255.0)),
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[1] + (1 - activity.saturation) * 255.0)),
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[2] + (1 - activity.saturation) * 255.0)));
	// Brightness 0.4 with saturation 0 gives grey 102 in each channel, since 0.4 × 255 = 102,
	// whatever the hue.
	activity.showColorText.setBackgroundColor(activity.colorValue);
	// Returning false keeps the event flowing to the view.
	return false;
    }

}
