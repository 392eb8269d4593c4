/*
 * Caches bitmaps by path behind soft references and loads misses on background threads. loadBitmap
 * returns the cached bitmap or null; on a miss it records the path in loadingPaths and starts a
 * CacheLoadTask, which stores the result and sends message 1 to the handler so the caller can ask
 * again.
 */
package com.huawei.aicopic.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class BitmapCache {
    /**
     * Both collections are static and so shared by every instance; each overridden call locks the
     * collection itself.
     */
    static final HashMap bitmapCache = new HashMap() {
        public synchronized Object get(Object key) { return super.get(key); }
        public synchronized Object put(Object key, Object value) { return super.put(key, value); }
        public synchronized Object remove(Object key) { return super.remove(key); }
    };
    static final ArrayList loadingPaths = new ArrayList() {
        public synchronized boolean contains(Object o) { return super.contains(o); }
        public synchronized boolean add(Object o) { return super.add(o); }
        public synchronized boolean remove(Object o) { return super.remove(o); }
        public synchronized Object remove(int index) { return super.remove(index); }
    };
    private Context context;
    Handler handler;
    private ArrayList sources;

    public BitmapCache(Context context, Handler handler, ArrayList sources) {
        super();
        this.context = context;
        this.handler = handler;
        this.sources = sources;
    }

    public final Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        SoftReference softReference = (SoftReference) bitmapCache.get(path);
        if (softReference != null)
            bitmap = (Bitmap) softReference.get();

        // contains and add run under the list's own lock, so two callers missing the same path
        // start just one load.
        synchronized (loadingPaths) {
            if (bitmap == null && !loadingPaths.contains(path)) {
                loadingPaths.add(path);
                new Thread(new CacheLoadTask(BitmapCache.this, path)).start();
            }
        }

        return bitmap;
    }
}
