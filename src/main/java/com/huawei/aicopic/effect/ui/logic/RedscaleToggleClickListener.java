/*
 * Dispatches a click on the redscale undo/redo button by its tag. Tag 1 runs undo, tag 2 runs
 * redo, and any other integer does nothing. The tag must hold integer text, or parsing throws.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * 切换点击事件监听器
 */
final class RedscaleToggleClickListener implements View.OnClickListener {

    /**
     * 该监听器所属Activity
     */
    private RedscaleActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    RedscaleToggleClickListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        if (1 == Integer.valueOf(activity.undoRedoButton
                .getTag().toString())) {
            RedscaleActivity.undo(activity);
        } else if (2 == Integer.valueOf(activity.undoRedoButton
                .getTag().toString())) {
            RedscaleActivity.redo(activity);
        }
    }

}
