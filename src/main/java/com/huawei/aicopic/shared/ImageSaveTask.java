/*
 * Runs task and then activity.onSaveFinished on whichever thread runs this; if task throws, the
 * hook is never called.
 */
package com.huawei.aicopic.shared;

import com.huawei.aicopic.BaseActivity;

/**
 * Runs a task off the UI thread, then tells the activity through its onSaveFinished hook.
 */
public final class ImageSaveTask implements Runnable {
    private final BaseActivity activity;

    private final Runnable task;

    public ImageSaveTask(BaseActivity activity, Runnable task) {
        super();
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
        activity.onSaveFinished();
    }
}
