/*
 * Runs a given task on whatever thread calls run, then posts a DismissRunnable to the handler from
 * a finally block, so the progress dialog is taken down on the handler's thread even when the task
 * throws.
 */
package com.huawei.aicopic.adorn.ui;

import android.app.ProgressDialog;
import android.os.Handler;

final class DialogTask implements Runnable {
    private Runnable task;
    private Handler handler;
    ProgressDialog dialog;

    public DialogTask(StickerShowActivity activity, ProgressDialog dialog, Runnable task, Handler handler) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
        this.handler = handler;
    }

    private StickerShowActivity activity;

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            handler.post(new DismissRunnable(this));
        }
    }
}
