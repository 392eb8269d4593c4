/*
 * On click, raises the progress bar by one, re-enables distortion and restores the undo/redo
 * button. It hides the confirm button whatever its tag, unlike a seek bar drag, which hides it
 * only in the cancel state.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

final class ProgressIncrementListener implements View.OnClickListener {
    private DistortActivity activity;

    ProgressIncrementListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
        activity.imageView.setDistortEnabled(true);
        DistortActivity.restoreUndoRedoButton(activity);
        DistortActivity.hideConfirmButton(activity);
    }

}
