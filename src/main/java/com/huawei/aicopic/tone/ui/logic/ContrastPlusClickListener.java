/*
 * Raises the seek bar by one step, then calls restoreUndoButton and, if the confirm button's tag
 * is 1, switchConfirmButton, mirroring the minus button.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class ContrastPlusClickListener implements View.OnClickListener {
    private ContrastActivity activity;

    ContrastPlusClickListener(ContrastActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final void onClick(View view) {
        // SeekBar clamps the new value at its maximum.
        activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
        ContrastActivity.restoreUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            ContrastActivity.switchConfirmButton(activity);
        }
    }
}
