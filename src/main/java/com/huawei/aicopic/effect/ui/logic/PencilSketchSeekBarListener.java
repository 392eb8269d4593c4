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
	activity.effectParams.setLevel(0 + progress);
	// The last non-zero progress is kept, so a zero position never overwrites it.
	if (0 != progress) {
	    activity.savedProgress = progress;
	}
	// On success, copies pixelBuffer into resultBitmap, stride imageWidth, and displays it. On
	// failure the view is left untouched.
	if (NativeImageOps.applyOperation((byte) 33,
		activity.effectParams)) {
	    activity.resultBitmap.setPixels(activity.pixelBuffer, 0, activity.imageWidth, 0, 0,
		    activity.imageWidth, activity.imageHeight);
	    activity.animatedImage.setImageBitmap(activity.resultBitmap);
	}
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
	// applyEffect runs first, then markDirty only while the confirm tag is 1.
	PencilSketchActivity.applyEffect(activity);
	if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())
		.intValue()) {
	    PencilSketchActivity.markDirty(activity);
	}
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {

    }

}
