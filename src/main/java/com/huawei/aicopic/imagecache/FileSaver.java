/*
 * Copies an input stream into a file and returns its absolute path. It returns an empty string
 * when no card is mounted or any read or write fails. On success both streams are closed here, so
 * the caller must not reuse the input.
 */
package com.huawei.aicopic.imagecache;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileSaver {

    private static String cacheDir = CachePaths.cacheDirPath;

    /**
     * 将输入流保存为本地文件
     * 
     * @param inputStream 输入流
     * @param fileName 完整文件名
     * @param savePath 保存目录
     * @return 保存后的绝对路径，失败时返回空字符串
     */
    public static String saveStream(InputStream inputStream, String fileName, String savePath) {
        // 返回值：返回文件路径
        String absolutePath = "";
        String sdDir = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File fileDir;
        // 判断sd卡是否存在
        if (sdCardExist) {
            // 获取根目录
            if (!TextUtils.isEmpty(sdDir)) {
                if (sdDir.endsWith(File.separator)) {
                    savePath = sdDir + File.separator;
                }
                fileDir = new File(savePath);
                if (!fileDir.exists()) {
                    fileDir = new File(savePath);
                    // 建立一个新的文件夹
                    fileDir.mkdirs();
                }
            }
            else {
                // This branch writes under the shared cache directory, adding one more separator.
                savePath = cacheDir + File.separator;
            }
        }
        else {
            return absolutePath;
        }
        File picFile = new File(savePath + fileName);
        try {
            if (!picFile.exists()) {
                // An existing file is truncated by FileOutputStream, so its old contents are
                // replaced.
                picFile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(picFile);
            byte[] byteArray = new byte[1024];
            int end = 0;
            // The loop ends at the first read that returns 0 or -1.
            while ((end = inputStream.read(byteArray)) > 0) {
                fileOutputStream.write(byteArray, 0, end);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        absolutePath = picFile.getAbsolutePath();
        return absolutePath;
    }
}
