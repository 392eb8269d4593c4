/*
 * Lowers the RgbActivity seek bar by one step, resets the undo/redo button and hides the confirm
 * button when its tag is 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class RgbMinusListener implements View.OnClickListener {
    private RgbActivity activity;

    RgbMinusListener(RgbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // SeekBar clamps the value, so at 0 this leaves it unchanged.
        this.activity.seekBar.setProgress(-1 + this.activity.seekBar.getProgress());
        RgbActivity.resetUndoRedoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue())
            RgbActivity.hideConfirmButton(this.activity);
    }
}
