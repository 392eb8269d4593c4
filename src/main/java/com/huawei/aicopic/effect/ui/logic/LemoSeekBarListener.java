package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class LemoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private LemoActivity activity;

    LemoSeekBarListener(final LemoActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
	    final int progress, final boolean fromUser) {
	// fromUser is ignored, so programmatic changes from the step buttons also re-run the native
	// operation.
	activity.nativeEffect.setStrength(progress);
	// Stash the last non-zero progress
	if (0 != progress) {
	    activity.initialProgress = progress;
	}
	// On success, pixels is copied into resultBitmap with row stride imageWidth and shown. On
	// failure the displayed image stays as it was.
	if (NativeImageOps.applyOperation((byte) 37,
		activity.nativeEffect)) {
	    activity.resultBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0,
		    activity.imageWidth, activity.imageHeight);
	    activity.animationImage.setImageBitmap(activity.resultBitmap);
	}
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
	// resetUndoRedoButton runs first. hideConfirmButton follows only while the confirm tag is 1.
	LemoActivity.resetUndoRedoButton(activity);
	if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())
		.intValue()) {
	    LemoActivity.hideConfirmButton(activity);
	}
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

}
