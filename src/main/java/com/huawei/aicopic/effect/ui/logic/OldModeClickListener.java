package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * Click listener on mode button
 */
final class OldModeClickListener implements View.OnClickListener {

    /**
     * reference to activity
     */
    private OldActivity activity;

    /**
     * Constructor
     * @param activity
     */
    OldModeClickListener(OldActivity activity) {
        this.activity = activity;
    }

    /**
     * The undo/redo button tag picks the action. Tag 1 runs undoEffect, tag 2 runs
     * redoEffect, and other values are ignored. The tag must be a numeric string or
     * parsing throws.
     */
    @Override
    public final void onClick(View v) {
        int firstMode = 1;
        int secondMode = 2;
        if (firstMode == Integer
                .valueOf(activity.undoRedoButton.getTag().toString())
                .intValue()) {
            OldActivity.undoEffect(activity);
        } else if (secondMode == Integer
                .valueOf(activity.undoRedoButton.getTag().toString())
                .intValue()) {
            OldActivity.redoEffect(activity);
        }
    }

}
