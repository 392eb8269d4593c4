/*
 * Turns an image URL into the name of the file it is cached under.
 */
package com.huawei.aicopic.imagecache;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存文件名工具类
 * 
 */
final class CacheKeyUtil {

    /**
     * The cache file name of an image URL: "img_" and the MD5 of the URL in hex, the same for the
     * same URL, without separators and apart from the list and save-path cache files.
     */
    static String keyFor(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes());
            // Signum 1 reads the digest as positive. Leading zero digits are dropped, so the hex
            // part can be shorter than 32 characters.
            return "img_" + new BigInteger(1, md5).toString(16);
        }
        catch (NoSuchAlgorithmException e) {
            // Reached only when no MD5 provider exists; the name then carries the URL's hashCode
            // in hex instead.
            return "img_" + Integer.toHexString(url.hashCode());
        }
    }
}
