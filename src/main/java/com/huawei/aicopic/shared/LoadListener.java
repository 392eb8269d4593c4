/*
 * Callback that a LooperTask posts through its handler once its task has ended.
 */
package com.huawei.aicopic.shared;

public interface LoadListener {
    public void onFinished();
}
