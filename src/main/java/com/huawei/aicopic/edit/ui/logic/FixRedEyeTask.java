/*
 * Wraps FixRedEyeActivity.hideConfirmButton so the call can be passed wherever a Runnable is
 * expected.
 */
package com.huawei.aicopic.edit.ui.logic;

final class FixRedEyeTask implements Runnable {
    private FixRedEyeActivity activity;

    FixRedEyeTask(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.hideConfirmButton();
    }
}
