/*
 * Steps strengthBar of SoftGlowActivity up by one, calls saveImage, resets the undo/redo button,
 * and hides the confirm button while its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class SoftGlowIncreaseClickListener implements View.OnClickListener {
    private SoftGlowActivity activity;

    SoftGlowIncreaseClickListener(SoftGlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // setProgress clamps to the maximum, so a tap at the top keeps it.
        activity.strengthBar.setProgress(activity.strengthBar.getProgress() + 1);
        // Each tap calls saveImage at once, while the seek bar waits for the finger to lift.
        activity.saveImage();
        SoftGlowActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            SoftGlowActivity.hideConfirmButton(activity);
        }
    }
}
