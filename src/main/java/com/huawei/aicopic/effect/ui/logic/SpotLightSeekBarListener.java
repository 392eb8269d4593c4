/*
 * Reruns a native image operation each time the strength bar's progress changes. The new progress
 * goes into nativeEffect, operation 31 runs on it, and on success resultPixels is copied into
 * resultBitmap and shown.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

class SpotLightSeekBarListener implements SeekBar.OnSeekBarChangeListener{

	private SpotLightActivity activity;

	SpotLightSeekBarListener(SpotLightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.nativeEffect.setStrength(0 + progress);

		// savedProgress keeps the last non-zero strength, so moving the bar to 0 does not
		// overwrite it.
		if (progress != 0) {
			activity.savedProgress = progress;
		}

		if (NativeImageOps.applyOperation((byte) 31,
				activity.nativeEffect)) {
			// resultPixels must hold imageWidth * imageHeight values for setPixels to fill the
			// whole bitmap.
			activity.resultBitmap.setPixels(activity.resultPixels, 0,
					activity.imageWidth, 0, 0, activity.imageWidth,
					activity.imageHeight);
			activity.processImageView.setImageBitmap(activity.resultBitmap);
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		SpotLightActivity.resetUndoRedoIcon(activity);
		// resetUndoRedoIcon runs as a drag starts; animateConfirmIconOut runs only while the tag is 1.
		if (1 == Integer.valueOf(activity.confirmCancelImageView.getTag().toString()).intValue()) {
			SpotLightActivity.animateConfirmIconOut(activity);
		}
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
