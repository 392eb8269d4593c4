/*
 * Reruns the duo-tone effect on every progress change and shows the result. The progress becomes
 * the strength in the shared native parameters, and the native operation is applied. On success
 * the activity's pixel buffer is copied into the source bitmap, which is then displayed. Starting
 * a drag refreshes the undo/redo button and can hide the confirm/cancel button.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * 进度条的数值变动监听器
 */
final class DuoToneSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 监听器所属Activity
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的效果对象
     */
    DuoToneSeekListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.nativeParams.setStrength(progress + 0);
        // Zero is never stored, so savedProgress keeps the last non-zero value: moving to 30 and
        // then to 0 leaves it at 30.
        if (progress != 0) {
            activity.savedProgress = progress;
        }
        boolean isProcess = NativeImageOps.applyOperation((byte) 31, activity.nativeParams);
        // If the operation reports failure, the image view keeps showing its previous bitmap.
        if (isProcess) {
            // The stride equals imageWidth and the whole image is written, so pixels must hold at
            // least imageWidth * imageHeight entries.
            activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.processImage.setImageBitmap(activity.sourceBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    	// This runs on every drag start, before the tag is checked.
    	DuoToneActivity.resetUndoRedoButton(activity);
        // hideConfirmCancelButton runs only while the tag is 1.
        if (1 == Integer.valueOf(activity.confirmCancelButton
                .getTag().toString())) {
        	DuoToneActivity.hideConfirmCancelButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
