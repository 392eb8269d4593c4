/*
 * Maps the seek bar's 0..9 progress to the touch handler's base brush scale.
 */
package com.huawei.aicopic.magic.ui;

import android.widget.SeekBar;

final class StrokeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private MagicStickActivity activity;

    StrokeSeekListener(MagicStickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A linear map: 0 gives 0.6, 5 gives 0.85 and 9 gives 1.05. It affects strokes started
        // afterwards.
        activity.touchHandler.setBaseScale(progress * 0.05f + 0.6f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

}
