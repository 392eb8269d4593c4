/*
 * Turns BorderRenderer's message codes into listener calls on the Looper of the thread that built
 * the handler: 0 means start, 1 success and 2 failure, and any other code is ignored.
 */
package com.huawei.aicopic.border.ui.renderer;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers render events to the listener.
 */
final class BorderHandler extends Handler {

    /** The renderer. */
    private BorderRenderer r;

    /**
     * Instantiates a new border handler.
     * @param r r
     */
    BorderHandler(BorderRenderer r) {
        this.r = r;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A null listener skips the callback, so a message is dropped silently.
                if (r.listener != null) {
                    r.listener.onTaskStart();
                }
                break;
            case 1:
                if (r.listener != null) {
                    // The renderer's result field is passed, not msg.obj, so the listener gets
                    // whatever result holds when the message is handled.
                    r.listener.onSuccess(r.result);
                }
                break;
            case 2:
                if (r.listener != null) {
                    r.listener.onFailure(r.errorInfo);
                }
                break;
            default:
                break;
        }
    }

}
