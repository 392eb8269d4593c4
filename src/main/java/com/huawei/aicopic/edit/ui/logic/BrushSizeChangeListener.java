/*
 * Maps the seek bar's progress straight onto the height of the activity's size preview view, so
 * dragging the bar resizes that preview live; the start and stop tracking callbacks do nothing.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.widget.SeekBar;

final class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    private MosaicActivity activity;

    BrushSizeChangeListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int currValue, boolean arg2) {

        int size = currValue;
        // Progress 0 or 1 gives height 1, so the preview never collapses to 0; progress 40 gives
        // height 40.
        if (size <= 1) {
            size = 1;
        }
        activity.layoutParams.height = size;
        // Setting the params again is what makes the view lay out with the new height.
        activity.sizePreview.setLayoutParams(activity.layoutParams);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
