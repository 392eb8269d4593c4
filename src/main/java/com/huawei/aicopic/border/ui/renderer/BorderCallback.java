package com.huawei.aicopic.border.ui.renderer;

/**
 * The Interface BorderCallback.
 */
public interface BorderCallback {
    /**
     * On start.
     */
    void onTaskStart();

    /**
     * On progress.
     * @param msg msg
     */
    void onProgress(Object msg);

    /**
     * On success.
     * @param result result
     */
    void onSuccess(Object result);

    /**
     * On failure.
     * @param info info
     */
    void onFailure(Object info);
}
