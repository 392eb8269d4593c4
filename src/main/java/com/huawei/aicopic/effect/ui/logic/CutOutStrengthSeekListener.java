/*
 * Passes the strength seek bar's progress to the cut-out view's paint setup on every change,
 * whether the user or code made it. Touch start and stop do nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class CutOutStrengthSeekListener implements SeekBar.OnSeekBarChangeListener {

    private CutOutActivity activity;
    CutOutStrengthSeekListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is widened to a float, so 25 becomes 25.0f.
        activity.cutOutImageView.initPaints((float) progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
