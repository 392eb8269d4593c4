/*
 * Raises the RgbActivity seek bar by one step, resets the undo/redo button and hides the confirm
 * button when its tag is 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class RgbPlusListener implements View.OnClickListener {
    private RgbActivity activity;

    RgbPlusListener(RgbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // SeekBar clamps at its maximum, so at the top this changes nothing.
        this.activity.seekBar.setProgress(this.activity.seekBar.getProgress() + 1);
        RgbActivity.resetUndoRedoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue())
            RgbActivity.hideConfirmButton(this.activity);
    }
}
