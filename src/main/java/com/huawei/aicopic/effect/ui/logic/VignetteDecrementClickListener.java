/*
 * Steps the tone seek bar down by one and resets the undo/redo button. If the confirm/cancel
 * button's tag is 1, it also calls showOkButton.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class VignetteDecrementClickListener implements View.OnClickListener {

    private VignetteActivity activity;
    VignetteDecrementClickListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 对进度条进行--
        activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() - 1);
        // SeekBar clamps the progress, so at zero the step changes nothing but the reset still
        // runs.
        VignetteActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
            // 执行重置动画
            VignetteActivity.showOkButton(activity);
        }
    }
}
