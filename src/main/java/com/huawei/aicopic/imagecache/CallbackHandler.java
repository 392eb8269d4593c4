/*
 * Turns message codes posted by a CallbackThread into calls on its listener, passing msg.obj on: 0
 * is start, 1 success, 2 failure, 3 progress. The listener is read at delivery time, and a null
 * listener drops the message.
 */
package com.huawei.aicopic.imagecache;

import android.os.Handler;
import android.os.Message;

/**
 * 将线程发出的消息分发给回调接口
 *
 */
final class CallbackHandler extends Handler {

    /**
     * 所属线程
     */
    private CallbackThread owner;

    /**
     * 构造方法
     *
     * @param t 所属线程
     */
    CallbackHandler(CallbackThread t) {
        // The no-argument Handler binds to the looper of the constructing thread, so callbacks run
        // there rather than on the worker.
        super();
        owner = t;
    }

    /**
     * 消息捕获
     *
     * @param msg 消息
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.listener != null) {
                    owner.listener.onTaskStart();
                }
                break;
            case 1:
                if (owner.listener != null) {
                    owner.listener.onSuccess(msg.obj);
                }
                break;
            case 2:
                if (owner.listener != null) {
                    owner.listener.onFailure(msg.obj);
                }
                break;
            case 3:
                if (owner.listener != null) {
                    owner.listener.onProgress(msg.obj);
                }
                break;
            // Unknown codes are reported as failures.
            default:
                if (owner.listener != null) {
                    owner.listener.onFailure(msg.obj);
                }
                break;
        }
    }
}
