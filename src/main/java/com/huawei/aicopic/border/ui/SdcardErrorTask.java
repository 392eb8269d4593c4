/*
 * Runs on the main thread after a failed save. It shows the sdcard_info toast, then calls
 * onFailure(null), which dismisses the dialog, shows "ERR" and finishes.
 */
package com.huawei.aicopic.border.ui;

import android.widget.Toast;

import com.huawei.aicopic.R;

final class SdcardErrorTask implements Runnable {
    private SaveBorderThread saveTask;

    SdcardErrorTask(SaveBorderThread task) {
        this.saveTask = task;
    }

    @Override
    public final void run() {
        Toast.makeText(saveTask.activity, saveTask.activity.getResources().getString(R.string.sdcard_info), 1000).show();
        saveTask.activity.onFailure(null);
    }
}
