/*
 * Raises the tint value by one step. It then restores the undo button and switches the confirm
 * view when the view is tagged 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class TintPlusClickListener implements View.OnClickListener {
    private TintActivity activity;

    TintPlusClickListener(TintActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // setProgress notifies the change listener only if the value moves, so a click at the
        // maximum fires no change callback.
        this.activity.progressBar.setProgress(this.activity.progressBar.getProgress() + 1);
        TintActivity.restoreUndoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString())) {
            TintActivity.switchConfirmButton(this.activity);
        }

    }
}
