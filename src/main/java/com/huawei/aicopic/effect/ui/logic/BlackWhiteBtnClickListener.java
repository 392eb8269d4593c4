/*
 * Sends a click on the undo/redo button to the activity according to the button's integer tag. Tag
 * 1 undoes, tag 2 redoes, and any other value does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

/**
 * listens to button clicking event
 */
final class BlackWhiteBtnClickListener implements View.OnClickListener {
    private BlackWhiteActivity activity;

    BlackWhiteBtnClickListener(BlackWhiteActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.view.View.OnClickListener#onClick()
     */
    @Override
    public final void onClick(View v) {
        // recover operation
        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            // The tag is read and parsed again for each comparison. It must be set and numeric, or
            // Integer.valueOf throws before either call is made.
            activity.undoEffect();
        } else if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
            activity.redoEffect();
        }

    }
}
