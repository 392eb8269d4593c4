/*
 * Applies the color currently previewed in the picker to the top-lens filter. It closes the color
 * popup, stores the preview color as the effect's first color, and paints the first color swatch.
 * It then runs the native operation and, only on success, copies the source pixels into the bitmap
 * shown in the image view.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * 应用按钮的点击事件监听器
 */
final class TopLensApplyClickListener implements View.OnClickListener {

    /**
     * 该监听器所属Activity
     */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensApplyClickListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        if (activity.colorPopup.isShowing()) {
            activity.colorPopup.dismiss();
        }
        // The color is set before the native call, so the operation uses the new color.
        activity.nativeEffect.setColorA(activity.previewColor);
        activity.fillViewWithColor(activity.firstColorImageView,
                activity.previewColor);
        boolean isProcess = NativeImageOps.applyOperation(
                (byte) 44, activity.nativeEffect);
        if (isProcess) {
            // The stride is imageWidth over the full image, so sourcePixels needs at least
            // imageWidth * imageHeight entries.
            activity.sourceBitmap.setPixels(activity.sourcePixels, 0,
                    activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.processImageView.setImageBitmap(activity.sourceBitmap);
        }
    }

}
