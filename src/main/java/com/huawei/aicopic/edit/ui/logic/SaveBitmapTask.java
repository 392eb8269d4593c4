/*
 * Runs RotateActivity.saveBitmapToExtras, reaching the activity through the ConfirmCancelListener
 * that created this task.
 */
package com.huawei.aicopic.edit.ui.logic;

final class SaveBitmapTask implements Runnable {
    private ConfirmCancelListener task;

    SaveBitmapTask(ConfirmCancelListener listener) {
        this.task = listener;
    }

    @Override
    public final void run() {
        task.activity.saveBitmapToExtras();
    }
}
