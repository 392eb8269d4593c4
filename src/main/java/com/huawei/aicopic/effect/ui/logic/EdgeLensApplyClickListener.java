/*
 * Commits the colour chosen in the popup. It closes the popup, hands the preview colour to the
 * native parameters and the first colour swatch, then runs native operation 45 and shows the
 * result.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * listens to apply button.
 */
final class EdgeLensApplyClickListener implements View.OnClickListener {
    private EdgeLensFilterActivity activity;

    EdgeLensApplyClickListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * @see View.OnClickListener#onClick()
     */
    @Override
    public final void onClick(View v) {
        if (activity.colorPopup.isShowing()) {
            activity.colorPopup.dismiss();
        }
        activity.nativeParams.setColorA(activity.previewColor);
        activity.setColorBackground(activity.firstColorView, activity.previewColor);

        // The bitmap is refreshed only on a true result. setColorA and the swatch change remain
        // even when it returns false.
        if (NativeImageOps.applyOperation((byte) 45, activity.nativeParams)) {
            activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0, activity.imageWidth, activity.imageHeight);
            activity.previewImage.setImageBitmap(activity.sourceBitmap);

        }
    }
}
