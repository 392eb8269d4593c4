package com.huawei.aicopic.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class BitmapCache {
    /**
     * Shared by all instances, mapping path to a SoftReference, so cached bitmaps may be reclaimed
     * under memory pressure.
     */
    static final HashMap bitmapCache = new HashMap();
    /**
     * Paths with a load in progress; prevents a second thread for the same path.
     */
    static final ArrayList loadingPaths = new ArrayList();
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

        if (bitmap == null && !loadingPaths.contains(path)) {
            loadingPaths.add(path);
            new Thread(new CacheLoadTask(BitmapCache.this, path)).start();
        }

        // Returns null on a miss; a finished load is signalled by message 1 on handler.
        return bitmap;
    }
}
