/*
 * Steps strengthBar of SoftGlowActivity down by one, calls saveImage, resets the undo/redo button,
 * and hides the confirm button while its tag is 1.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class SoftGlowDecreaseClickListener implements View.OnClickListener {
    private SoftGlowActivity activity;

    SoftGlowDecreaseClickListener(SoftGlowActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public final void onClick(View v) {
        // setProgress clamps to the range, so a tap at 0 keeps 0.
        activity.strengthBar.setProgress(activity.strengthBar.getProgress() - 1);
        // Each tap calls saveImage at once, while the seek bar waits for the finger to lift.
        activity.saveImage();
        SoftGlowActivity.resetUndoRedoButton(activity);
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            SoftGlowActivity.hideConfirmButton(activity);
        }
    }
}
