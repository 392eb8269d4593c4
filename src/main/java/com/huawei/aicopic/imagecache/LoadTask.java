/*
 * Runs one image load on the pool. It first claims the key in loadingTimes so that overlapping
 * loads of one key are dropped, then tries the memory and disk caches. It then downloads the URL,
 * into a cache file when a card is mounted and the file can be made, or else straight into a
 * drawable. Success goes through ImageLoader.deliver and failure through an ErrorDelivery on the
 * loader's handler.
 */
package com.huawei.aicopic.imagecache;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Task
 * 
 */
final class LoadTask implements Runnable {

    private final Object target;

    private final int index;

    private final String url;

    private final String key;

    private final ImageLoadCallback callback;

    private final Integer indexObj;

    private ImageLoader loader;

    LoadTask(ImageLoader loader, Integer indexObj, String key, String url, Object target,
        ImageLoadCallback callback, int index) {
        this.loader = loader;
        this.indexObj = indexObj;
        this.key = key;
        this.url = url;
        this.target = target;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        // Tasks that fail the enabled check or fall outside the half-open range [minIndex,
        // maxIndex) end silently with no callback. With minIndex 10 and maxIndex 20, index 20 is
        // skipped.
        if (this.loader.enabled && this.indexObj.intValue() >= this.loader.minIndex
            && this.indexObj.intValue() < this.loader.maxIndex) {

            synchronized (ImageLoader.loadingTimes) {
                // 判断loadingTimes中此图片的key是否存在，如果存在则比较时间差
                if (ImageLoader.loadingTimes.containsKey(this.key)) {
                    // 如果加载时间超过20秒则重新加载
                    if (System.currentTimeMillis() - ImageLoader.loadingTimes.get(this.key).longValue() <= 20000L) {
                        return;
                    }
                }
                else {
                    // 如果不存在则将加载的图片的key放入loadingTimes中
                    // 清除过期的等待记录，防止溢出
                    ImageLoader.loadingTimes.size();
                    // Timestamps older than 20000 ms are dropped; entries of loads still in
                    // flight are kept.
                    long now = System.currentTimeMillis();
                    // Stale entries are pruned before inserting, which keeps the map to keys
                    // started in the last 20000 ms.
                    Iterator<Map.Entry<String, Long>> it = ImageLoader.loadingTimes.entrySet().iterator();
                    while (it.hasNext()) {
                        if (now - it.next().getValue().longValue() > 20000L) {
                            it.remove();
                        }
                    }
                    ImageLoader.loadingTimes.put(this.key, Long.valueOf(now));
                }
            }
            try {
                // 从缓存中获取
                Drawable drawable = ImageLoader.getCachedDrawable(this.url);

                // 在缓存中存在
                if (drawable != null) {
                    loader.deliver(drawable, this.target, callback, index, url);
                    return;
                }

                try {
                    // 从网络获取图片
                    String image = null;
                    InputStream stream = null;
                    image = this.url;
                    String cacheDir = CachePaths.cacheDirPath;
                    // 判断sd卡是否存在
                    if (CacheFileUtil.isSdCardMounted()) {
                        File file =
                            new File(cacheDir + CacheKeyUtil.keyFor(image));
                        // 文件已经存在
                        if (file.exists() && file.length() > 0) {
                            drawable = CacheFileUtil.loadDrawable(this.url);
                        }
                        else {
                            // 创建缓存文件
                            File cacheFile =
                                CacheFileUtil.createCacheFile(cacheDir
                                    + CacheKeyUtil.keyFor(image));
                            // 如果创建成功就缓存
                            // 如果创建失败就直接下载
                            if (cacheFile != null) {
                                stream = CacheFileUtil.openUrlStream(this.url);
                                DataInputStream dis = new DataInputStream(stream);
                                FileOutputStream output = null;
                                // complete is set only after every byte is written and the file is
                                // closed. If the copy throws, the partial file is deleted so no
                                // later task decodes a truncated image, and the exception goes on
                                // to the error path.
                                boolean complete = false;
                                try {
                                    output = new FileOutputStream(cacheFile);
                                    byte[] buffer = new byte[1024];
                                    int count;
                                    while ((count = dis.read(buffer)) != -1) {
                                        output.write(buffer, 0, count);
                                    }
                                    output.close();
                                    // Clearing output keeps the finally block from closing it a
                                    // second time.
                                    output = null;
                                    complete = true;
                                }
                                finally {
                                    if (output != null) {
                                        try {
                                            output.close();
                                        }
                                        catch (IOException ignored) {
                                        }
                                    }
                                    if (!complete) {
                                        cacheFile.delete();
                                    }
                                    // Closing the DataInputStream also closes the URL stream it
                                    // wraps.
                                    dis.close();
                                }
                                // The image is decoded from the file just written, through the
                                // same cache path.
                                drawable = CacheFileUtil.loadDrawable(this.url);
                            }
                            else {
                                stream = CacheFileUtil.openUrlStream(this.url);
                                try {
                                    drawable =
                                        Drawable.createFromStream(new DataInputStream(stream), "src");
                                }
                                finally {
                                    stream.close();
                                }
                            }
                        }
                    }
                    else {
                        Log.w("CacheFileUtil", "isSDCardMounted()==false,Do not save imgcache");
                        stream = CacheFileUtil.openUrlStream(this.url);
                        try {
                            drawable = Drawable.createFromStream(new DataInputStream(stream), "src");
                        }
                        finally {
                            stream.close();
                        }
                    }

                    // A stream that decodes to null produces neither delivery nor error, and the
                    // key stays in loadingTimes.
                    if (drawable != null) {
                        loader.deliver(drawable, this.target, callback, index, url);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.loader.handler.post(new ErrorDelivery(this.loader, this.callback, this.target));
                }
            }
            catch (Exception e) {
                Log.e("SyncImageLoader", "exception:" + e.getMessage());
            }

        }
    }

}
