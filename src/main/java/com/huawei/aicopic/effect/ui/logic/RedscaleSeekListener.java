/*
 * Reruns the redscale effect whenever the seek bar value changes. The progress is written into the
 * shared effect parameters as strength, and the native operation is applied. On success the pixel
 * buffer is copied into the result bitmap, which is then shown. A drag start refreshes the
 * undo/redo button and can hide the confirm button.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * 进度条的数值变动监听器
 */
final class RedscaleSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 监听器所属RedscaleActivity对象
     */
    private RedscaleActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的效果对象
     */
    RedscaleSeekListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        activity.effectParams.setStrength(progress);
        // Zero never overwrites defaultProgress, so 20 and then 0 leaves 20.
        if (progress != 0) {
            activity.defaultProgress = progress;
        }
        // 进行效果处理
        boolean isSuccess = NativeImageOps.applyOperation(
                (byte) 39, activity.effectParams);
        // When the operation fails, the view keeps its previous bitmap.
        if (isSuccess) {
            // The stride equals imageWidth across the full image, so pixelBuffer must hold at
            // least imageWidth * imageHeight entries.
            activity.resultBitmap.setPixels(activity.pixelBuffer, 0,
                    activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.animatedImage.setImageBitmap(activity.resultBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Update the button first, because its tag decides whether hideConfirmButton runs.
        RedscaleActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton
                .getTag().toString())) {
            RedscaleActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
