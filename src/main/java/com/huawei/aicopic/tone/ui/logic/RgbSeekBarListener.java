/*
 * Forwards every seek bar change to RgbActivity.applyChannelProgress, and when a drag starts
 * resets the undo/redo button and hides the confirm button if its tag is 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

final class RgbSeekBarListener
        implements SeekBar.OnSeekBarChangeListener
{
    private RgbActivity activity;

    RgbSeekBarListener(RgbActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // fromUser is ignored, so setProgress calls from the plus, minus and channel buttons are
        // applied just like drags.
        activity.applyChannelProgress(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        RgbActivity.resetUndoRedoButton(this.activity);
        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue())
            RgbActivity.hideConfirmButton(this.activity);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
