/*
 * Dispatches a click on the top-lens undo/redo view by its tag. Tag 1 undoes the effect, tag 2
 * redoes it, and any other integer is ignored. The tag must hold integer text, or parsing throws.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * 切换点击事件监听器
 */
final class TopLensToggleClickListener implements View.OnClickListener {

    /**
     * 该监听器所属Activity
     */
    private TopLensFilterActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    TopLensToggleClickListener(TopLensFilterActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        if (1 == Integer.valueOf(activity.undoRedoImageView
                .getTag().toString())) {
            TopLensFilterActivity.undoEffect(activity);
        } else if (2 == Integer.valueOf(activity.undoRedoImageView
                .getTag().toString())) {
            TopLensFilterActivity.redoEffect(activity);
        }
    }

}
