/*
 * Raises the redscale strength by one step per click, then refreshes the undo/redo button and
 * hides the confirm button.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * "+"的监听器
 */
final class RedscaleIncrementClickListener implements View.OnClickListener {

    /**
     * 监听器所属RedscaleActivity对象
     */
    private RedscaleActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的监听器所属的RedscaleActivity对象
     */
    RedscaleIncrementClickListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        // SeekBar clamps the value at its maximum; no change callback fires when the value stays
        // the same.
        activity.strengthBar.setProgress(activity.strengthBar.getProgress() + 1);
        // The button is updated before hideConfirmButton.
        RedscaleActivity.resetUndoRedoButton(activity);
        // This call reads no tag, so it runs on every click.
        RedscaleActivity.hideConfirmButton(activity);
    }

}
