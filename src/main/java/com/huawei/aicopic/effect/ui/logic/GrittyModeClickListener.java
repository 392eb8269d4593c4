package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * Click listener on mode button
 */
final class GrittyModeClickListener implements View.OnClickListener {

    /**
     * reference to activity
     */
    private GrittyActivity activity;

    /**
     * Constructor
     * @param activity
     */
    GrittyModeClickListener(GrittyActivity activity) {
        this.activity = activity;
    }

    /**
     * The undo/redo button tag selects the action: 1 runs undoEffect, 2 runs
     * redoEffect, and anything else is ignored. A non-numeric tag makes parsing throw.
     */
    @Override
    public final void onClick(View v) {
        int firstMode = 1;
        int secondMode = 2;
        if (firstMode == Integer
                .valueOf(activity.undoRedoButton.getTag().toString())
                .intValue()) {
            GrittyActivity.undoEffect(activity);
        } else if (secondMode == Integer
                .valueOf(activity.undoRedoButton.getTag().toString())
                .intValue()) {
            GrittyActivity.redoEffect(activity);
        }
    }

}
