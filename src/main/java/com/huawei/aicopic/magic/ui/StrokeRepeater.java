/*
 * The repeat task for holding a width button. Each run reads the seek bar, steps one up or down,
 * sends the value to progressHandler as a what 1 message and reposts itself after 100 ms. The loop
 * ends only when progressHandler removes its callbacks.
 */
package com.huawei.aicopic.magic.ui;

import android.os.Message;

final class StrokeRepeater implements Runnable {

    private MagicStickActivity activity;

    private boolean increasing;

    StrokeRepeater(MagicStickActivity activity) {
        this.activity = activity;
        increasing = true;
    }

    public final void setIncreasing(boolean increasing) {
        this.increasing = increasing;
    }

    @Override
    public final void run() {
        int current = activity.strokeBar.getProgress();

        if (increasing) {
            current++;
        } else {
            current--;
        }

        Message msg = activity.progressHandler.obtainMessage();
        msg.what = 1;
        // The value is not clamped here. At progress 9 while increasing it sends 10, which
        // ProgressHandler treats as the stop signal.
        msg.arg1 = current;
        msg.sendToTarget();

        activity.progressHandler.postDelayed(activity.strokeRepeater, 100L);
    }
}
