/*
 * Dismisses the task's progress dialog if it is still showing, and clears the field so a repeat
 * run does nothing.
 */
package com.huawei.aicopic.edit.ui;

final class DismissDialogRunnable implements Runnable {
	private DialogTaskRunnable task;
	
	DismissDialogRunnable(DialogTaskRunnable task){
		this.task = task;
	}
	
	@Override
	public final void run() {
		if ((task.dialog != null) && task.dialog.isShowing()) {
			task.dialog.dismiss();
			task.dialog = null;
		}
	}
}
