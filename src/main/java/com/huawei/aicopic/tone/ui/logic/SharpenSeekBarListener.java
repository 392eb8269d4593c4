package com.huawei.aicopic.tone.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

/**
 * Applies the effect live: each progress change sets the strength, runs native operation 14 and,
 * if it succeeds, copies the pixel buffer into the bitmap on screen. A drag start calls
 * resetUndoButton and, on tag 1, hideConfirmButton; release does nothing.
 */
final class SharpenSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private SharpenActivity activity;

    SharpenSeekBarListener(final SharpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar arg0, final int progress,
            final boolean arg2) {
        activity.nativeProcessor.setStrength(progress);
        if (progress != 0) {
            activity.progress = progress;
        }

        if (NativeImageOps.applyOperation((byte) 14,
                activity.nativeProcessor)) {
            // The buffer is read with stride imageWidth, so it needs at least imageWidth ×
            // imageHeight ints (307200 for 640×480), and the bitmap must be mutable.
            activity.sourceBitmap.setPixels(activity.pixels, 0,
                    activity.imageWidth, 0, 0, activity.imageWidth,
                    activity.imageHeight);
            activity.processView.setImageBitmap(activity.sourceBitmap);
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar arg0) {
        SharpenActivity.resetUndoButton(activity);

        if (1 == Integer.valueOf(activity.confirmCancelView
                .getTag().toString())) {
            SharpenActivity.hideConfirmButton(activity);
        }
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar arg0) {
    }
}
