/*
 * Decodes drawable resources into RotatedBitmapCache wrappers and keeps one wrapper per resource
 * id, so selecting the same sprite again reuses the decoded bitmap. clear() recycles every wrapped
 * bitmap and empties the map, and the next loadBitmap then decodes afresh.
 */
package com.huawei.aicopic.magic.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

public final class BitmapLoader {

    /**
     * Keys are the decimal string of the resource id, and values are RotatedBitmapCache instances.
     */
    private Map cache;
    private Context context;

    public BitmapLoader(Context context) {
        this.context = context;
        cache = new HashMap();
    }

    /**
     * A second call with the same id returns the same wrapper instance without decoding again.
     */
    public final RotatedBitmapCache loadBitmap(int id) {
        // 以资源id作为缓存键
        String key = String.valueOf(id);

        RotatedBitmapCache ref;

        if (cache.containsKey(key)) {
            // 缓存中存在，返回这一项
            ref = (RotatedBitmapCache) cache.get(key);
        } else {
            // 缓存中不存在，加载图片
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            ref = new RotatedBitmapCache(bitmap);
            cache.put(key, ref);
        }

        return ref;
    }

    /**
     * Each wrapper's clear() runs before the map is emptied, because after cache.clear() the
     * wrappers can no longer be reached here to recycle their bitmaps.
     */
    public final void clear() {
        if (cache == null || cache.isEmpty()) {
            return;
        }

        for (Object obj : cache.values()) {
            RotatedBitmapCache ref = (RotatedBitmapCache) obj;
            ref.clear();
        }

        cache.clear();
    }
}
