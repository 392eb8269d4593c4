package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/** 弹出颜色选择框的点击监听器 */
final class TopLensResetClickListener implements View.OnClickListener {

    /** 监听器所属TopLensFilterActivity对象 */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensResetClickListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        // While isInitial is set, reset to hue 0, brightness 75, opacity 255 and selectedColor,
        // then rebuild the gradient.
        if (activity.isInitial) {
            activity.unusedIndex = 0;
            activity.unusedFlag = 75;
            activity.unusedLimit = 255;
            activity.unusedCounter = activity.selectedColor;
            activity.gradientHelper
                    .computeRgb(activity.hsvRgb);
            // rgbBuffer now refers to the same array as hsvRgb, not a copy.
            activity.rgbBuffer = activity.hsvRgb;
            activity.gradientHelper
                    .computeRgb(activity.satWidth);
            activity.brightnessSeekBar
                    .setProgressDrawable(activity.gradientHelper);
            activity.initalProgressBar();
        }
        // Put the seek bars back to the saved values before the popup is shown.
        activity.hueSeekBar.setProgress(activity.unusedIndex);
        activity.brightnessSeekBar.setProgress(activity.unusedFlag);
        activity.opacitySeekBar.setProgress(activity.unusedLimit);
        activity.colorPopup.showAsDropDown(activity.anchorLayout,
                activity.popupX, activity.popupYOffset);
        activity.fillViewWithColor(activity.showColorImageView,
                activity.unusedCounter);

    }

}
