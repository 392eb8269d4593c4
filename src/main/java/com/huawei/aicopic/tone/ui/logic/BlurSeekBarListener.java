package com.huawei.aicopic.tone.ui.logic;

import android.app.ProgressDialog;
import android.widget.SeekBar;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.ImageSaveTask;

/**
 * Feeds the seek bar value into the image parameters, calls the button resets when a drag starts,
 * and on release shows a modal progress dialog while an ImageSaveTask runs on a new thread with a
 * PixelRestoreTask.
 */
final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final BlurActivity activity;

	BlurSeekBarListener(final BlurActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar arg0, final int progress,
			final boolean arg2) {
		activity.imageParams.setStrength(progress);
		if (progress != 0) {
			// Only non-zero values are kept, so dropping from 30 to 0 leaves savedProgress at 30.
			activity.savedProgress = progress;
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
		BlurActivity.restoreUndoButton(activity);

		if (1 == Integer.valueOf(activity.confirmButton
				.getTag().toString())) {
			BlurActivity.switchConfirmButton(activity);
		}

	}

	@Override
	public final void onStopTrackingTouch(final SeekBar arg0) {
		String info = activity.getResources().getString(R.string.save_info);

		final PixelRestoreTask pBRestoreT = new PixelRestoreTask(BlurSeekBarListener.this);

		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be closed by back or outside taps; BlurResultHandler dismisses it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage(info);
		activity.progressDialog.show();

		new Thread(new ImageSaveTask(activity, pBRestoreT)).start();
	}
}
