/*
 * Shows the progress dialog during a save, creating it with the same settings as onTaskStart if it
 * does not yet exist. The isShowing check prevents showing it a second time.
 */
package com.huawei.aicopic.border.ui;

import android.app.ProgressDialog;

import com.huawei.aicopic.R;

final class ShowProgressTask implements Runnable {
    private SaveBorderThread saveTask;

    ShowProgressTask(SaveBorderThread task) {
        this.saveTask = task;
    }

    @Override
    public final void run() {
        if (saveTask.activity.progressDialog == null) {
            saveTask.activity.progressDialog = new ProgressDialog(saveTask.activity);
            saveTask.activity.progressDialog.setCancelable(false);
            saveTask.activity.progressDialog.setMessage(saveTask.activity.getResources().getString(R.string.album_info));
        }
        if (!saveTask.activity.progressDialog.isShowing()) {
            saveTask.activity.progressDialog.show();
        }
    }
}
