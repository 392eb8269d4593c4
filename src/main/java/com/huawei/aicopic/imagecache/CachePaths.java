/*
 * Holds the one cache directory, a fixed folder under the external storage root ending in a
 * separator, so a key can be appended directly as CacheFileUtil and LoadTask do.
 */
package com.huawei.aicopic.imagecache;

import android.os.Environment;

import java.io.File;

/**
 * 缓存路径管理类
 * 
 */
public final class CachePaths {

    private static CachePaths instance = new CachePaths();

    public static final String cacheDirPath =
        Environment.getExternalStorageDirectory().getAbsolutePath() + "/TTPic/temp"
            + File.separator;

    private CachePaths() {

    }
}
