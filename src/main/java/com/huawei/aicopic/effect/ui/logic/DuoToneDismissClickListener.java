/*
 * Closes the color popup and commits the edited color. The active slot's cached color goes to
 * colorA or colorB in the native parameters, its button is refreshed and its flag is cleared. The
 * native operation then runs, and on success the recomputed pixels are copied into sourceBitmap
 * and shown.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Dismiss button listener
 */
final class DuoToneDismissClickListener implements
        View.OnClickListener {

    /**
     * reference to activity
     */
    private DuoToneActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DuoToneDismissClickListener(DuoToneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.colorPopup.isShowing()) {
            activity.colorPopup.dismiss();
        }
        // Clearing the flags here means later color touches no longer update cachedWidth or
        // cachedHeight until a mode button sets a flag again.
        if (activity.hasPendingChange) {
            activity.nativeParams.setColorA(activity.cachedWidth);
            activity.adjustColorIndicator(
                    activity.firstColorButton,
                    activity.cachedWidth);
            activity.hasPendingChange = false;
        }
        if (activity.isPreviewing) {
            activity.nativeParams.setColorB(activity.cachedHeight);
            activity.adjustColorIndicator(
                    activity.secondColorButton,
                    activity.cachedHeight);
            activity.isPreviewing = false;
        }
        boolean copyRes =
                NativeImageOps.applyOperation(
                        (byte) 31,
                        activity.nativeParams);
        if (copyRes) {
            // The whole image is copied back: offset 0, with stride and width both imageWidth. The
            // pixels array must therefore hold at least imageWidth × imageHeight values.
            activity.sourceBitmap.setPixels(activity.pixels, 0,
                    activity.imageWidth, 0, 0,
                    activity.imageWidth,
                    activity.imageHeight);
            activity.processImage.setImageBitmap(activity.sourceBitmap);
        }
    }

}
