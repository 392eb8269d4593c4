/*
 * Steps the tone seek bar of EdgeLensFilterActivity up by one, shows the undo button, and hides
 * the confirm button while its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

 final class EdgeLensPlusClickListener implements View.OnClickListener {
    private EdgeLensFilterActivity activity;

    EdgeLensPlusClickListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // setProgress clamps to the bar's maximum, so a tap at the top leaves the value unchanged.
        activity.toneSeekBar.setProgress(activity.toneSeekBar.getProgress() + 1);
        EdgeLensFilterActivity.showUndoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            EdgeLensFilterActivity.hideConfirmButton(activity);
        }
    }
}
