/*
 * Reruns the rainbow effect on every progress change. The progress becomes the effect strength,
 * the native operation is applied with the shared parameters, and on success the pixel buffer is
 * copied into the source bitmap and shown. A drag start refreshes the undo/redo button and can
 * hide the confirm button.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/** SeekBar的进度监听器 */
final class RainBowSeekListener implements SeekBar.OnSeekBarChangeListener {

    /** 监听器所属RainBowActivity对象 */
    private RainBowActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的监听器所属Activity对象
     */
    RainBowSeekListener(RainBowActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBarView, int progress,
            boolean fromUser) {
        activity.effectParams.setStrength(progress
                + 0);
        // Zero is skipped, so defaultProgress keeps the last non-zero value: 45 followed by 0
        // leaves 45.
        if (progress != 0) {
            activity.defaultProgress = progress;
        }
        boolean isFinish = NativeImageOps.applyOperation(
                (byte) 32, activity.effectParams);
        // On failure nothing is redrawn, and the view keeps its previous image.
        if (isFinish) {
            // The stride is imageWidth over the full image, so pixelBuffer needs at least
            // imageWidth * imageHeight entries.
            activity.sourceBitmap.setPixels(activity.pixelBuffer, 0,
                    activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.animatedImage.setImageBitmap(activity.sourceBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // At drag start, update the confirm button, then call hideConfirmButton only if its tag is
        // 1.
        RainBowActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton
                .getTag().toString())) {
            RainBowActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
