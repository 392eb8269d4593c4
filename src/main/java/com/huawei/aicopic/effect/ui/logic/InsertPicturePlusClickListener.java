/*
 * Raises the insert-picture seek bar by one step on each click.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class InsertPicturePlusClickListener implements View.OnClickListener {
    private InsertPictureActivity activity;

    InsertPicturePlusClickListener(InsertPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // SeekBar clamps at its maximum. A real change reaches the seek bar's change listener,
        // which updates the opacity.
        activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
    }
}
