/*
 * Bridges DrawJob completion to the activity by sending message 2 to exitHandler, which runs the
 * exit steps on that handler's thread.
 */
package com.huawei.aicopic.magic.ui;

import com.huawei.aicopic.magic.worker.DrawListener;

final class RenderDoneListenerImpl implements DrawListener {

    private MagicStickActivity activity;

    RenderDoneListenerImpl(MagicStickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.exitHandler.sendEmptyMessage(2);
    }
}
