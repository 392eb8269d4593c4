/*
 * Applies the top lens filter live while the seek bar moves. Each progress value becomes the
 * native effect strength, and the native operation then runs. On success, the pixel array is
 * copied into the bitmap shown in the process view.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class TopLensFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private TopLensFilterActivity activity;
    TopLensFilterSeekBarListener(TopLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.nativeEffect.setStrength(progress + 0);
        if (0 != progress) {
            // Zero is not stored, so savedProgress keeps the last non-zero strength.
            activity.savedProgress = progress;
        }
        if (NativeImageOps.applyOperation((byte) 44, activity.nativeEffect)) {
            // imageWidth serves as the row stride, so sourcePixels must hold at least width times
            // height values.
            activity.sourceBitmap.setPixels(activity.sourcePixels, 0, activity.imageWidth, 0, 0,
                    activity.imageWidth, activity.imageHeight);
            activity.processImageView.setImageBitmap(activity.sourceBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag resets undo/redo. If the icon's tag is 1, the drag also animates the
        // icon out.
        TopLensFilterActivity.resetUndoRedoIcon(activity);
        if (1 == Integer.valueOf(activity.confirmCancelImageView.getTag().toString())) {
            // 执行重置动画
            TopLensFilterActivity.animateConfirmIconOut(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
