/*
 * Lets a single button act as undo or redo, chosen by its tag. Tag 1 disables distortion and then
 * undoes, and tag 2 re-enables distortion and then redoes. Any other tag makes the click do
 * nothing.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private DistortActivity activity;

    ToggleClickListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            activity.imageView.setDistortEnabled(false);
            DistortActivity.undoEffect(activity);
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            activity.imageView.setDistortEnabled(true);
            DistortActivity.redoEffect(activity);
        }
    }

}
