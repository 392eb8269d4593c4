/*
 * Runs on ImageLoader's handler to finish a successful load. It shows the drawable in an ImageView
 * target and calls onLoaded. It then clears the key's in-flight timestamp, so a later load of that
 * key is not skipped, and stores a soft reference in the memory cache.
 */
package com.huawei.aicopic.imagecache;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Drawable payload
 * 
 */
final class DrawableDelivery implements Runnable {

    private final Object target;

    private final Drawable drawable;

    private final int index;

    private final String key;

    private final ImageLoadCallback callback;

    private ImageLoader loader;

    DrawableDelivery(ImageLoader loader, Object target, Drawable drawable, ImageLoadCallback callback, int index,
        String key) {
        this.loader = loader;
        this.target = target;
        this.drawable = drawable;
        this.callback = callback;
        this.index = index;
        this.key = key;
    }

    @Override
    public void run() {
        if (this.target instanceof ImageView) {
            ((ImageView) this.target).setImageDrawable(this.drawable);
        }
        this.callback.onLoaded(this.target, this.drawable);

        // 下载完成后，以url的key为key，将下载完成的时间从加载图片的缓冲池中移除
        synchronized (ImageLoader.loadingTimes) {
            ImageLoader.loadingTimes.remove(this.key);
        }
        // 如果放入缓存的数量超出上限，清空缓存，防止溢出
        synchronized (ImageLoader.memoryCache) {
            // The cache holds at most 501 entries: at 500 the put makes 501, and the next delivery
            // finds 501, clears everything and starts again from one.
            if (ImageLoader.memoryCache.size() > 500) {
                ImageLoader.memoryCache.clear();
            }
            // 将图片放入缓存中
            ImageLoader.memoryCache.put(this.key, new SoftReference<Drawable>(this.drawable));

        }
    }

}
