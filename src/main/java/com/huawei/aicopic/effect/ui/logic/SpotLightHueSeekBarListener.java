/*
 * Converts a hue angle from the slider into a fully saturated RGB triple in rgbBuffer, which the
 * palette and colour listeners read, and shows the angle as text.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class SpotLightHueSeekBarListener implements
	SeekBar.OnSeekBarChangeListener {
    private SpotLightActivity activity;

    SpotLightHueSeekBarListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
	    final int progress, final boolean fromUser) {
	int red = 0;
	int green = 0;
	int blue = 0;
	// Six 60-step segments each ramp one channel up or down, with integer division truncating.
	// Progress 30 gives green 7650/60 = 127, and 90 gives red 255 − 127 = 128.
	if (0 <= progress && progress < 60) {
	    red = 255;
	    green = 255 * progress / 60;
	    blue = 0;
	} else if (60 <= progress && progress < 120) {
	    red = 255 - (255 * (progress - 60) / 60);
	    green = 255;
	    blue = 0;
	} else if (120 <= progress && progress < 180) {
	    red = 0;
	    green = 255;
	    blue = 255 * (progress - 120) / 60;
	} else if (180 <= progress && progress < 240) {
	    red = 0;
	    green = 255 - (255 * (progress - 180) / 60);
	    blue = 255;
	} else if (240 <= progress && progress < 300) {
	    red = 255 * (progress - 240) / 60;
	    green = 0;
	    blue = 255;
	} else if (300 <= progress && progress <= 360) {
	    red = 255;
	    green = 0;
	    blue = 255 - (255 * (progress - 300) / 60);
	}
	// A new array replaces the old one rather than overwriting it in place.
	activity.rgbBuffer = new int[] { red, green, blue };
	activity.hueProgressText.setText(progress + " " + "");
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

}
