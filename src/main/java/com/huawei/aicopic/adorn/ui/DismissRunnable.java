/*
 * Dismisses a DialogTask's progress dialog if it is still showing, then drops the reference so any
 * later run does nothing.
 */
package com.huawei.aicopic.adorn.ui;

final class DismissRunnable implements Runnable {
    DismissRunnable(DialogTask task) {
        super();
        this.task = task;
    }

    private DialogTask task;

    @Override
    public final void run() {
        if (task.dialog != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
            task.dialog = null;
        }
    }
}
