/*
 * Steps the tone seek bar of EdgeLensFilterActivity down by one, shows the undo button, and hides
 * the confirm button while its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class EdgeLensMinusClickListener implements View.OnClickListener {
    private EdgeLensFilterActivity activity;

    EdgeLensMinusClickListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // setProgress clamps to the bar's range, so a tap at 0 leaves the value at 0.
        activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() - 1);
        EdgeLensFilterActivity.showUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            EdgeLensFilterActivity.hideConfirmButton(activity);
        }
    }
}
