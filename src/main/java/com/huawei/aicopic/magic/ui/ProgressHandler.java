/*
 * Applies stroke-width steps from StrokeRepeater to the seek bar.
 */
package com.huawei.aicopic.magic.ui;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

    private MagicStickActivity activity;

    ProgressHandler(MagicStickActivity activity) {
        super();
        this.activity = activity;
    }

    // 处理精灵画笔大小事件
    @Override
    public final void handleMessage(Message msg) {
        // A message with what 1 and arg1 in 0..9 moves the bar. A what of 0, or a value past
        // either end such as 10 or -1, clears every pending message and the reposted repeater,
        // which ends the hold.
        if (msg.what != 0 && 9 >= msg.arg1 && msg.arg1 >= 0) {
            activity.strokeBar.setProgress(msg.arg1);
        } else {
            removeCallbacksAndMessages(null);
        }
    }
}
