/*
 * Runs a task on the current thread, then posts the progress dialog's dismissal to the given
 * handler.
 */
package com.huawei.aicopic.edit.ui;

import android.app.ProgressDialog;
import android.os.Handler;

final class DialogTaskRunnable implements Runnable {
	private Runnable task;
	private Handler handler;
	ProgressDialog dialog;
	private CropImageActivity activity;
	
	public DialogTaskRunnable(CropImageActivity activity, ProgressDialog progressDialog, Runnable runnable, Handler handler){
		this.activity = activity;
		dialog = progressDialog;
		task = runnable;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			// finally makes sure the dismissal is posted even when the task throws.
			handler.post(new DismissDialogRunnable(this));
		}
	}
}
