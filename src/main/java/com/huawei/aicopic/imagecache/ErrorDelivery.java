/*
 * Posted to ImageLoader's handler when a download fails, so onError runs on that handler's thread
 * with the original target.
 */
package com.huawei.aicopic.imagecache;

final class ErrorDelivery implements Runnable {

    private final Object target;

    private final ImageLoadCallback callback;

    private ImageLoader loader;

    ErrorDelivery(ImageLoader loader, ImageLoadCallback callback, Object target) {
        this.loader = loader;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void run() {
        this.callback.onError(this.target);
    }

}
