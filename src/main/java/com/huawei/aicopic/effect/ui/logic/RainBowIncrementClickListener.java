/*
 * Raises the rainbow strength by one step per click. It then refreshes the undo/redo button and
 * hides the confirm button while that button's tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/** "+"的监听器 */
final class RainBowIncrementClickListener implements View.OnClickListener {

    /** 监听器所属RainBowActivity对象 */
    private RainBowActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的监听器所属的RainBowActivity对象
     */
    RainBowIncrementClickListener(RainBowActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        // SeekBar clamps the new value at its maximum, so a click at the top leaves the progress
        // unchanged and sends no change callback.
        activity.strengthBar.setProgress(activity.strengthBar.getProgress() + 1);
        RainBowActivity.resetUndoRedoButton(activity);
        // hideConfirmButton runs only when the tag is 1.
        if (1 == Integer.valueOf(activity.confirmButton
                .getTag().toString())) {
            RainBowActivity.hideConfirmButton(activity);
        }
    }

}
