/*
 * Dispatches a click on the undo/redo button by its tag. Tag 1 starts the cancel animation, tag 2
 * the recover animation, and any other integer is ignored. The tag must hold integer text, or
 * parsing throws.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * 切换点击事件监听器
 */
final class DuoToneToggleClickListener implements View.OnClickListener {

    /**
     * 该监听器所属Activity
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    DuoToneToggleClickListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final void onClick(View v) {
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            DuoToneActivity.startCancelAnimation(activity);
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            DuoToneActivity.startRecoverAnimation(activity);
        }
    }

}
