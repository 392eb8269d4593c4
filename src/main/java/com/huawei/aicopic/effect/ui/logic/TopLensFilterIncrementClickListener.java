/*
 * Steps the tone seek bar up by one and resets the undo/redo icon. If the confirm icon's tag is 1,
 * it also animates that icon out.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class TopLensFilterIncrementClickListener implements View.OnClickListener {

    private TopLensFilterActivity activity;
    TopLensFilterIncrementClickListener(TopLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 对进度条进行++
        activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() + 1);
        // SeekBar clamps the progress, so at its maximum the step changes nothing but the reset
        // still runs.
        TopLensFilterActivity.resetUndoRedoIcon(activity);
        if (1 == Integer.valueOf(activity.confirmCancelImageView.getTag().toString())) {
            // 执行重置动画
            TopLensFilterActivity.animateConfirmIconOut(activity);
        }
    }
}
