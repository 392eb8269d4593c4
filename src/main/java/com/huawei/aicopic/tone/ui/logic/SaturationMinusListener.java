/*
 * Lowers the SaturationActivity seek bar by one step, resets the undo/redo button and hides the
 * confirm button when its tag is 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

final class SaturationMinusListener
        implements View.OnClickListener
{
    private SaturationActivity activity;

    SaturationMinusListener(SaturationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // SeekBar clamps at 0; the change reaches SaturationSeekBarListener, which redraws the
        // image.
        this.activity.seekBar.setProgress(-1 + activity.seekBar.getProgress());
        SaturationActivity.resetUndoRedoButton(this.activity);

        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue())
            SaturationActivity.hideConfirmButton(this.activity);
    }
}
