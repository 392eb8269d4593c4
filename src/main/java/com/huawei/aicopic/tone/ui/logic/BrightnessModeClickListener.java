/*
 * Turns a click on the brightness screen's undo/redo button into a full undo or redo on the
 * activity, chosen by the button's tag.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class BrightnessModeClickListener implements View.OnClickListener {
    private BrightnessActivity activity;

    BrightnessModeClickListener(BrightnessActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Tag 1 calls undoAll and tag 2 calls redoAll, and any other number does nothing. The tag
        // is read as text and parsed, so it must hold an integer.
        if (1 == Integer.valueOf(this.activity.undoRedoButton.getTag().toString())) {
            BrightnessActivity.undoAll(this.activity);
        } else if (2 == Integer.valueOf(this.activity.undoRedoButton.getTag().toString())) {
            BrightnessActivity.redoAll(this.activity);
        }

    }
}
