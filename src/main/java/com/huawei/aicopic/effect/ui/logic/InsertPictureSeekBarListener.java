/*
 * Mirrors seek bar progress into the activity's opacity and the insert view's paint alpha, then
 * redraws the view.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class InsertPictureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private InsertPictureActivity activity;

    InsertPictureSeekBarListener(InsertPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // set inserted picture transparency
        activity.opacity = progress;
        // Progress is passed through unchanged as the alpha value. Opacity keeps the same number
        // for the next step.
        activity.insertView.setPaintAlpha(progress);
        // invalidate schedules a redraw so the new alpha becomes visible.
        activity.insertView.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
