/*
 * Lowers the duo-tone strength by one step per click. It then refreshes the undo/redo button and
 * hides the confirm/cancel button while that button's tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * "-"的点击事件监听器
 */
final class DuoToneDecrementClickListener implements View.OnClickListener {

    /**
     * 监听器所属DuoToneActivity对象
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的监听器所属的DuoToneActivity对象
     */
    DuoToneDecrementClickListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        // SeekBar clamps the new value at its minimum, so a click at 0 stays at 0, and the change
        // listener is not notified when the value is unchanged.
        activity.processSeekBar.setProgress(activity.processSeekBar.getProgress() - 1);
        DuoToneActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())) {
            DuoToneActivity.hideConfirmCancelButton(activity);
        }
    }

}
