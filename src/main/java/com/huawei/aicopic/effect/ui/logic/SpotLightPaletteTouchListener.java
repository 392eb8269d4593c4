/*
 * Keeps the colour editor's preview in step with the activity's hue, saturation, brightness and
 * alpha fields. Each slider's gradient is rebuilt from the settings it does not own. The resulting
 * colorValue feeds the swatch, but this listener does not send it to nativeEffect.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.effect.gradient.ShadeGradientDrawable;
import com.huawei.aicopic.effect.gradient.TintGradientDrawable;

/**
 * Every touch event, not only down, rebuilds both slider drawables and recomputes the swatch
 * colour from rgbBuffer, saturation, brightness and alpha.
 */
final class SpotLightPaletteTouchListener implements
	android.view.View.OnTouchListener {
    private SpotLightActivity activity;

    SpotLightPaletteTouchListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
	// The brightness track's gradient takes rgbBuffer as its colour and saturation as its blend,
	// so it reflects the hue and saturation chosen so far.
	activity.brightnessDrawable = new TintGradientDrawable();
	activity.brightnessDrawable.setRgb(activity.rgbBuffer);
	activity.brightnessDrawable.setBlend(activity.saturation);
	// The drawable is sized to the bar. Its height is unitWidth truncated to an int, and its width
	// is the bar's current width, which is 0 if the bar is not yet laid out.
	activity.brightnessDrawable.setHeight((int) activity.unitWidth);
	activity.brightnessDrawable.setWidth(activity.brightnessSeekBar.getWidth());
	activity.brightnessSeekBar.setProgressDrawable(activity.brightnessDrawable);
	// For the saturation track, the gradient depends on rgbBuffer and brightness instead.
	activity.saturationDrawable = new ShadeGradientDrawable();
	activity.saturationDrawable.setRgb(activity.rgbBuffer);
	activity.saturationDrawable.setBrightness(activity.brightness);
	activity.saturationDrawable.setHeight((int) activity.unitWidth);
	activity.saturationDrawable.setWidth(activity.saturationSeekBar.getWidth());
	activity.saturationSeekBar.setProgressDrawable(activity.saturationDrawable);
	// Channel = brightness × (saturation × hue + (1 − saturation) × 255), and the colour's alpha
	// is alpha.
	activity.colorValue = Color
		.argb(
			activity.alpha,
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[0] + (1 - activity.saturation) * 255.0)),
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[1] + (1 - activity.saturation) * 255.0)),
			(int) (activity.brightness
				* (activity.saturation * activity.rgbBuffer[2] + (1 - activity.saturation) * 255.0)));
	// Hue (255,0,255) with saturation 0.5 and brightness 1 gives (255,127,255). Red is 0.5 × 255 +
	// 0.5 × 255 = 255, and green is 0 + 127.5, truncated to 127.
	activity.showColorText.setBackgroundColor(activity.colorValue);
	// The event is not consumed, so the view still receives it after this listener.
	return false;
    }

}
