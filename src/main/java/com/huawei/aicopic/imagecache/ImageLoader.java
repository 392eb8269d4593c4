/*
 * Loads drawables in the background. load queues a LoadTask on a five-thread pool, and the task
 * looks in memory, then the disk cache, then the network. Results come back as DrawableDelivery or
 * ErrorDelivery runs posted to this object's handler. All tasks share two static maps:
 * loadingTimes holds the start time of each key's load, and memoryCache holds soft references to
 * decoded drawables. enabled, minIndex and maxIndex are read when a task runs, so changes also
 * apply to tasks already queued.
 */
package com.huawei.aicopic.imagecache;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ImageLoader {

    private static Executor executor = Executors.newFixedThreadPool(5);
    private static ImageLoader instance;
    private final int timeoutMs = 20000;
    public static HashMap<String, SoftReference<Drawable>> memoryCache;
    static HashMap<String, Long> loadingTimes;
    private final int cacheLimit = 500;
    boolean enabled = true;
    int minIndex = 0;
    int maxIndex = Integer.MAX_VALUE;
    /**
     * Built when the single instance is created, so deliveries run on the looper of the thread
     * that first calls getInstance.
     */
    Handler handler = new Handler();

    static {
        loadingTimes = new HashMap<String, Long>();
        // Each method is synchronized on the map itself, the same monitor that synchronized
        // (memoryCache) blocks take, so a compound step such as size, clear and put can be guarded
        // as one unit.
        memoryCache = new HashMap<String, SoftReference<Drawable>>() {
            @Override
            public synchronized SoftReference<Drawable> get(Object key) {
                return super.get(key);
            }

            @Override
            public synchronized SoftReference<Drawable> put(String key, SoftReference<Drawable> value) {
                return super.put(key, value);
            }

            @Override
            public synchronized boolean containsKey(Object key) {
                return super.containsKey(key);
            }

            @Override
            public synchronized SoftReference<Drawable> remove(Object key) {
                return super.remove(key);
            }

            @Override
            public synchronized void clear() {
                super.clear();
            }

            @Override
            public synchronized int size() {
                return super.size();
            }

            @Override
            public synchronized boolean isEmpty() {
                return super.isEmpty();
            }
        };

    }

    private ImageLoader() {

    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    final void deliver(Drawable drawable, Object view, ImageLoadCallback callback, int index,
        String url) {
        this.handler.post(new DrawableDelivery(this, view, drawable, callback, index, url));

    }

    static Drawable getCachedDrawable(String url) {
        SoftReference<Drawable> softReference = ImageLoader.memoryCache.get(url);
        // A soft reference may have been cleared by the collector. The disk cache is then tried,
        // and a hit is put back in memory.
        if (softReference != null) {
            Drawable drawable = softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }
        try {
            // 从缓存目录中读取图片
            Drawable drawable = CacheFileUtil.loadDrawable(url);
            if (drawable != null) {
                ImageLoader.memoryCache.put(url, new SoftReference<Drawable>(drawable));
                return drawable;
            }
        }
        catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public final void load(Object target, String url, ImageLoadCallback callback, int index) {
        // The URL serves as both the in-flight key and the cache key, and the index as the range
        // tag.
        Integer tag = index;
        String drawableName = url;
        executor.execute(new LoadTask(this, tag, drawableName, url, target, callback, index));
    }

}
