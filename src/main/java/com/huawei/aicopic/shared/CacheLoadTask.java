/*
 * Loads one bitmap for BitmapCache on its own thread, scaled by BitmapLoader with the value 160.
 * It stores the bitmap under a soft reference and sends message 1 to the owner's handler.
 */
package com.huawei.aicopic.shared;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;

final class CacheLoadTask implements Runnable {
    private BitmapCache owner;

    CacheLoadTask(BitmapCache owner, String path) {
        super();
        this.owner = owner;
        this.path = path;
    }

    private final String path;

    @Override
    public final void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapLoader.loadScaledBitmap(path, 160);
            if (bitmap != null) {
                BitmapCache.bitmapCache.put(path, new SoftReference(bitmap));
                owner.handler.sendEmptyMessage(1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Removed in finally, so a null result or a failed load can be retried by a later
            // loadBitmap call.
            BitmapCache.loadingPaths.remove(path);
        }
    }
}
