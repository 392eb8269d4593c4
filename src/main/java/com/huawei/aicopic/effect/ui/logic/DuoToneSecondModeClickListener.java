/*
 * Opens the color popup for editing the second duo-tone color, mirroring the first-mode listener.
 * It selects the second slot and loads defaults while canAdjustSaturation allows it. It then
 * styles the seek-bar backgrounds from secondRgb, moves the bars to the stored progress and
 * previews cachedHeight.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * Mode listener for second
 */
final class DuoToneSecondModeClickListener implements View.OnClickListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneSecondModeClickListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flags change before the bars move, so progress callbacks triggered by setProgress
        // below update the second slot.
        activity.isPreviewing = true;
        activity.hasPendingChange = false;
        // Defaults load only while canAdjustSaturation is true. Progress 38 and 65 match briScale
        // 0.38 and pendingScale 0.65 under the progress / 100 scaling, and 90 is the hue progress.
        if (activity.canAdjustSaturation) {
            activity.cachedHeight = activity.secondColor;
            activity.briProgressValue =
                    90;
            activity.hsvValues = 38;
            activity.pendingBriValue =
                    65;
            activity.briScale = 0.38F;
            activity.pendingScale =
                    0.65F;
            DuoToneActivity.disableSaturationAdjust(activity);
        }
        activity.saturationDrawable.setRgb(activity.secondRgb);
        activity.saturationDrawable.setBlend((double) activity.briScale);
        activity.saturationDrawable
                .setWidth(activity.satBackgroundWidth);
        activity.brightnessSeekBar
                .setProgressDrawable(activity.saturationDrawable);

        activity.brightnessDrawable.setRgb(activity.secondRgb);
        activity.brightnessDrawable
                .setBrightness((double) activity.pendingScale);
        activity.brightnessDrawable
                .setWidth(activity.satBackgroundWidth);
        activity.saturationSeekBar
                .setProgressDrawable(activity.brightnessDrawable);
        // The hue bar reads briProgressValue, which is where the angle listener stores the hue for
        // this slot.
        activity.hueSeekBar.setProgress(activity.briProgressValue);
        activity.saturationSeekBar.setProgress(activity.hsvValues);
        activity.brightnessSeekBar.setProgress(activity.pendingBriValue);
        activity.adjustColorIndicator(activity.colorPreview,
                activity.cachedHeight);
        activity.colorPopup.showAsDropDown(
                activity.topBar,
                activity.popupX,
                activity.popupY);
    }

}
