/*
 * Posted through the activity's handler after a successful save, it closes the progress dialog if
 * it is showing and finishes the activity on the main thread.
 */
package com.huawei.aicopic.border.ui;

final class FinishActivityTask implements Runnable {
    private SaveBorderThread saveTask;

    FinishActivityTask(SaveBorderThread task) {
        this.saveTask = task;
    }

    @Override
    public final void run() {
        if (saveTask.activity.progressDialog != null && saveTask.activity.progressDialog.isShowing()) {
            saveTask.activity.progressDialog.dismiss();
        }
        saveTask.activity.finish();
    }
}
