/*
 * Opens the color popup for editing the first duo-tone color. It selects the first slot and loads
 * the slot's default factors while canAdjustHue allows it. It then styles both seek-bar
 * backgrounds from firstRgb, moves the three bars to the slot's stored progress and previews
 * cachedWidth.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * Mode listener for first
 */
final class DuoToneFirstModeClickListener implements
        View.OnClickListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneFirstModeClickListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flags are set before the bars move, so any progress callbacks fired by the
        // setProgress calls below write into the first slot.
        activity.hasPendingChange = true;
        activity.isPreviewing = false;
        // Defaults load only while canAdjustHue is true. Progress 40 and 84 match scaleFactor 0.4
        // and satScale 0.84 under the progress / 100 scaling the seek listeners apply. 247 is the
        // hue progress.
        if (activity.canAdjustHue) {
            activity.scaleFactor =
                    0.4F;
            activity.satScale = 0.84F;
            activity.pendingHueValue =
                    247;
            activity.pendingSaturationValue =
                    40;
            activity.satProgressValue =
                    84;
            activity.cachedWidth = activity.firstColor;
            DuoToneActivity.disableHueAdjust(activity);
        }
        activity.saturationDrawable.setRgb(activity.firstRgb);
        activity.saturationDrawable
                .setBlend((double) activity.scaleFactor);
        activity.saturationDrawable
                .setWidth(activity.satBackgroundWidth);
        activity.brightnessSeekBar
                .setProgressDrawable(activity.saturationDrawable);

        activity.brightnessDrawable.setRgb(activity.firstRgb);
        activity.brightnessDrawable
                .setBrightness((double) activity.satScale);
        activity.brightnessDrawable
                .setWidth(activity.satBackgroundWidth);
        activity.saturationSeekBar
                .setProgressDrawable(activity.brightnessDrawable);
        activity.hueSeekBar.setProgress(activity.pendingHueValue);
        activity.saturationSeekBar
                .setProgress(activity.pendingSaturationValue);
        activity.brightnessSeekBar.setProgress(activity.satProgressValue);
        activity.adjustColorIndicator(activity.colorPreview,
                activity.cachedWidth);
        // The popup is anchored below topBar and shifted by popupX and popupY.
        activity.colorPopup.showAsDropDown(
                activity.topBar,
                activity.popupX,
                activity.popupY);
    }

}
