package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class PencilSketchSeekBarListener implements
	SeekBar.OnSeekBarChangeListener {
    private PencilSketchActivity activity;

    PencilSketchSeekBarListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
	    final int progress, final boolean fromUser) {
	// The zero offset makes the level equal to progress, matching the bubble text.
	activity.nativeEffect.setStrength(0 + progress);
	// The last non-zero progress is kept, so a zero position never overwrites it.
	if (0 != progress) {
	    activity.initialProgress = progress;
	}
	// On success, copies pixels into sourceBitmap, stride imageWidth, and displays it. On
	// failure the view is left untouched.
	if (NativeImageOps.applyOperation((byte) 33,
		activity.nativeEffect)) {
	    activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0,
		    activity.imageWidth, activity.imageHeight);
	    activity.animationImage.setImageBitmap(activity.sourceBitmap);
	}
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
	// resetUndoRedoButton runs first, then hideConfirmButton only while the confirm tag is 1.
	PencilSketchActivity.resetUndoRedoButton(activity);
	if (1 == Integer.valueOf(activity.confirmCancelButton.getTag().toString())
		.intValue()) {
	    PencilSketchActivity.hideConfirmButton(activity);
	}
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {

    }

}
