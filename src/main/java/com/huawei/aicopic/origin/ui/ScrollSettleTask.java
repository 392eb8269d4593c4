/*
 * Waits on a worker thread until menuScrollView stops moving, then posts its scrollX to
 * resultHandler as message 1 with the position in arg1.
 */
package com.huawei.aicopic.origin.ui;

import android.os.Message;

/**
 * The {@link Runnable} that waits until the scroll position stops changing
 * and then reports it to the main handler.
 * 
 */
final class ScrollSettleTask implements Runnable {
    private MainPageActivity activity;

    ScrollSettleTask(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentPosition = activity.menuScrollView.getScrollX();
        // Delay 200 ms while the position is still changing
        while (MainPageActivity.lastScrollX != currentPosition) {
            MainPageActivity.lastScrollX = currentPosition;
            try {
                Thread.sleep(200L);
                currentPosition = activity.menuScrollView.getScrollX();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        final Message msg = activity.resultHandler
                .obtainMessage(1);
        msg.arg1 = currentPosition;
        msg.sendToTarget();
    }

}
