/*
 * Runs a task on a thread it gives a Looper, then posts onFinished to the given handler whether
 * the task returned or threw.
 */
package com.huawei.aicopic.shared;

import android.os.Handler;
import android.os.Looper;

public final class LooperTask implements Runnable {
    private Runnable task;
    LoadListener listener;
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            listener.onFinished();
        }
    };
    private Handler handler;

    public LooperTask(Runnable task, LoadListener listener, Handler handler) {
        super();
        this.task = task;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // prepare throws if the thread already has a looper, so run needs a fresh thread.
        Looper.prepare();
        try {
            task.run();
        } finally {
            handler.post(finishTask);
        }
        // loop blocks afterwards, serving messages sent to this looper until it is quit.
        Looper.loop();
    }

}
