/*
 * Recomputes the active duo-tone color whenever its view is touched. The active slot's RGB, blend
 * and brightness factors restyle the two seek-bar backgrounds and are folded into one opaque
 * color. That color is shown in colorPreview and on the slot's button. It is also kept in
 * cachedWidth for the first slot or cachedHeight for the second, from which the dismiss listener
 * writes colorA or colorB.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that recomputes the selected color
 */
final class DuoToneColorTouchListener implements
        View.OnTouchListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneColorTouchListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Slot choice follows the mode flags. A set isPreviewing overrides hasPendingChange
        // because its block runs second. If neither flag is set, the values from the last
        // selection are used again.
        if (activity.hasPendingChange) {
            activity.rgbValues = activity.firstRgb;
            activity.savedHue = activity.scaleFactor;
            activity.savedSaturation = activity.satScale;
        }
        if (activity.isPreviewing) {
            activity.rgbValues = activity.secondRgb;
            activity.savedHue = activity.briScale;
            activity.savedSaturation = activity.pendingScale;
        }

        // Each background drawable shares rgbValues and width but takes its own factor: blend on
        // the drawable for brightnessSeekBar, brightness on the one for saturationSeekBar.
        activity.saturationDrawable.setRgb(activity.rgbValues);
        activity.saturationDrawable.setBlend(activity.savedHue);
        activity.saturationDrawable
                .setWidth(activity.satBackgroundWidth);
        activity.brightnessSeekBar
                .setProgressDrawable(activity.saturationDrawable);

        activity.brightnessDrawable.setRgb(activity.rgbValues);
        activity.brightnessDrawable
                .setBrightness(activity.savedSaturation);
        activity.brightnessDrawable
                .setWidth(activity.satBackgroundWidth);
        activity.saturationSeekBar
                .setProgressDrawable(activity.brightnessDrawable);
        // blend each channel toward white by the first factor, then scale by the second
        activity.selectedColorIndex =
                Color.argb(
                        -1,
                        (int) ((activity.rgbValues[0] * activity.savedHue
                                + (1.0 - activity.savedHue) * 255.0) * activity.savedSaturation),
                        (int) ((activity.rgbValues[1] * activity.savedHue
                                + (1.0 - activity.savedHue) * 255.0) * activity.savedSaturation),
                        (int) ((activity.rgbValues[2] * activity.savedHue
                                + (1.0 - activity.savedHue) * 255.0) * activity.savedSaturation));
        // Worked example of the color above: channel 100 with blend 0.5 and brightness 0.5 gives
        // (50 + 127.5) × 0.5 = 88.75, truncated to 88. When both factors lie in 0..1 and channels
        // in 0..255, every channel stays within 0..255.
        activity.adjustColorIndicator(activity.colorPreview,
                activity.selectedColorIndex);
        if (activity.hasPendingChange) {
            activity.cachedWidth = activity.selectedColorIndex;
            activity.adjustColorIndicator(
                    activity.firstColorButton,
                    activity.cachedWidth);
        }
        if (activity.isPreviewing) {
            activity.cachedHeight = activity.selectedColorIndex;
            activity.adjustColorIndicator(
                    activity.secondColorButton,
                    activity.cachedHeight);
        }

        // The event is not consumed, so the view still processes the touch normally.
        return false;
    }

}
