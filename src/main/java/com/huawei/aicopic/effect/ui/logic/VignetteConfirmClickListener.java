/*
 * Applies the chosen opacity. It closes the colour popup, stores the opacity in the native
 * parameters and fills the first colour view with black at that alpha. It then reruns the native
 * operation and, on success, copies the pixels into the displayed bitmap.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Color;
import android.view.View;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class VignetteConfirmClickListener implements View.OnClickListener {

    private VignetteActivity activity;
    VignetteConfirmClickListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.colorPopup.isShowing()) {
            activity.colorPopup.dismiss();
        }
        // 选中透明颜色填充对应的色块
        activity.nativeParams.vignetteRadius = activity.opacity;
        // Opacity is used as the alpha channel, so it is expected to be 0 to 255. For example, 128
        // gives semi-transparent black, 0x80000000.
        int colorAlpha = Color.argb(activity.opacity, 0, 0, 0);
        activity.fillViewWithColor(activity.firstColorView, colorAlpha);
        if (NativeImageOps.applyOperation((byte) 43, activity.nativeParams)) {
            // imageWidth serves as the row stride, so the pixel array must hold at least width
            // times height values.
            activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0,
                    activity.imageWidth, activity.imageHeight);
            activity.toneProcessView.setImageBitmap(activity.sourceBitmap);
        }
    }
}
