/*
 * Base for worker threads that report to a BorderCallback. Subclasses do their work in run and
 * call the notify methods, which post the codes that CallbackHandler switches on. The listener
 * therefore runs on the thread that built this object.
 */
package com.huawei.aicopic.imagecache;

import android.os.Handler;
import android.os.Message;

import com.huawei.aicopic.border.ui.renderer.BorderCallback;

public abstract class CallbackThread extends Thread {
    /**
     * 回调接口
     */
    BorderCallback listener;
    /**
     * 消息队列及回调操作
     */
    public Handler handler = null;

    /**
     * 构造方法
     * 
     * @param l 回调接口
     */
    public CallbackThread(BorderCallback l) {
        // The handler is made here, so the constructing thread needs a Looper; Handler throws
        // otherwise.
        handler = new CallbackHandler(this);
        this.listener = l;
    }

    /**
     * 失败
     */
    public final void notifyError() {
        Message message = new Message();
        message.what = 2;
        // Errors carry the fixed string err as payload.
        message.obj = "err";
        this.handler.sendMessage(message);
    }

    /**
     * 成功
     * 
     * @param result 结果
     */
    public final void notifySuccess(Object result) {
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.handler.sendMessage(message);
    }

    /**
     * 启动
     */
    public final void notifyStart() {
        this.handler.sendEmptyMessage(0);

    }

    /**
     * 处理
     */
    public final void notifyProgress(Object result) {
        Message message = new Message();
        message.what = 3;
        message.obj = result;
        this.handler.sendMessage(message);
    }

}
