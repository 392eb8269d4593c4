/*
 * Copies a stream into the file at savePath and returns a new FileInputStream over that file, so
 * the data can be read again from disk. The file is created with its parent folders only when
 * missing, null is returned if that fails, and an existing file is overwritten. The input stream
 * is closed here, and the caller owns the returned one.
 */
package com.huawei.aicopic.imagecache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamCacheUtil {
    // 流文件缓存接口
    public static InputStream cacheStream(InputStream stream, String savePath) throws IOException {
        // 流直接转换成文件
        // 创建缓存文件
        File cacheFile = new File(savePath);
        if (!cacheFile.exists()) {
            cacheFile = CacheFileUtil.createCacheFile(savePath);
        }
        // 如果创建文件失败则返回null
        if (cacheFile != null) {
            DataInputStream dis = new DataInputStream(stream);
            FileOutputStream output = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = dis.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            dis.close();
            output.close();
            return new FileInputStream(cacheFile);
        }
        else {
            return null;
        }
    }

}
