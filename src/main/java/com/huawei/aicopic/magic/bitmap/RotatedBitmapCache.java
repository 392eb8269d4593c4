/*
 * Holds one source bitmap and lazily builds rotated and scaled copies of it. Each copy is kept
 * behind a SoftReference keyed by angle and scale. getTransformed rebuilds a copy whenever the
 * garbage collector has cleared its reference or the bitmap has been recycled. clear() recycles
 * the source and every copy that can still be reached.
 */
package com.huawei.aicopic.magic.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class RotatedBitmapCache {

    private Bitmap source;

    /**
     * Maps "angle:scale" strings to SoftReferences of transformed bitmaps, and is guarded by
     * synchronizing on the map itself.
     */
    private Map cache;

    public RotatedBitmapCache(Bitmap bitmap) {
        cache = new HashMap();
        source = bitmap;
    }

    /**
     * Skips null and already recycled bitmaps, so clear() can pass in references that the
     * collector has emptied.
     */
    private static void recycle(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    public final Bitmap getTransformed(int angle, float scale) {

        // Example: angle 90 with scale 1.5f gives the key "90:1.5".
        String key = new StringBuilder(String.valueOf(angle)).append(":").append(scale).toString();

        Bitmap result = null;

        synchronized (cache) {
            if (cache.containsKey(key)) {
                result = (Bitmap) ((SoftReference) cache.get(key)).get();
            }

            if (null == result || result.isRecycled()) {
                int w = source.getWidth();
                int h = source.getHeight();

                Matrix matrix = new Matrix();
                // The rotation turns about the source center, and the scale is then applied about
                // the origin. createBitmap sizes the output to the transformed bounds, so a 100x50
                // source at 90 degrees and scale 2 yields 100x200.
                matrix.postRotate(angle, w * 0.5f, h * 0.5f);
                matrix.postScale(scale, scale);

                result = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
                SoftReference ref = new SoftReference(result);
                cache.put(key, ref);
            }

            return result;
        }
    }

    /**
     * The source is recycled even when no copies exist, so getTransformed must not be called on
     * this instance afterwards.
     */
    public final void clear() {

        recycle(source);

        if (cache == null || cache.isEmpty()) {
            return;
        }

        synchronized (cache) {
            for (Object obj : cache.values()) {
                SoftReference ref = (SoftReference) obj;
                Log.d("BitmapReferrence", "referrentce free");
                recycle((Bitmap) ref.get());
            }
            cache.clear();
        }
    }
}
