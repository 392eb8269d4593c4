/*
 * Small file and network helpers for the image cache: a card-mount check, reading a cached
 * drawable, creating an empty cache file with its directories, and opening a URL stream. The
 * cached file's path is the cache directory plus CacheKeyUtil.keyFor of the URL. LoadTask combines
 * them: it checks the mount state, creates the file, copies the URL stream into it, then decodes
 * it with loadDrawable.
 */
package com.huawei.aicopic.imagecache;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片缓存文件工具类
 * 
 */
public final class CacheFileUtil {

    public static Drawable loadDrawable(String url) throws FileNotFoundException {
        Drawable d = null;
        File file = null;
        // Returns null when no card is mounted or no cached file exists. A file that vanishes
        // before opening surfaces as FileNotFoundException.
        if (isSdCardMounted()) {
            file = new File(CachePaths.cacheDirPath + CacheKeyUtil.keyFor(url));
            if (file != null && file.exists()) {
                InputStream stream = new FileInputStream(file);
                try {
                    d = Drawable.createFromStream(stream, "src");
                }
                finally {
                    try {
                        stream.close();
                    }
                    catch (IOException e) {
                        Log.e("CacheFileUtil", "close stream fail");
                    }
                }
            }
        }
        return d;
    }

    /**
     * SD卡是否挂载
     * 
     * @return boolean true为挂载 false不为挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建文件
     * 
     * @param path 文件绝对路径
     * @return File或者null
     */
    public static File createCacheFile(String path) {
        File file = null;
        if (isSdCardMounted()) {
            File f = new File(path);
            // Parent directories are made first, and if mkdirs fails the method returns null, as
            // it does on any IOException. An already existing file is returned as is, since
            // createNewFile then just reports false.
            File lastFile = new File(f.getParent());
            try {
                if (!lastFile.exists()) {
                    if (!lastFile.mkdirs()) {
                        // 创建文件夹失败
                        Log.e("CacheFileUtil", "mkdirs fail");
                    }
                    else {
                        Log.i("CacheFileUtil", " file is not exists,create new file");
                        f.createNewFile();
                        file = f;
                    }
                }
                else {
                    Log.i("CacheFileUtil", " file is not exists,create new file");
                    f.createNewFile();
                    file = f;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                Log.e("CacheFileUtil", "create file fail");
            }
        }
        return file;
    }

    /**
     * Opens the URL's content as a stream, with one request. The caller owns the stream and must
     * close it.
     */
    public static InputStream openUrlStream(String url) throws IOException {
        URL uri = new URL(url);
        return uri.openStream();
    }

}
