/*
 * Extracts a zip archive into a target directory entry by entry, creating folders for directory
 * entries and writing out each file entry. entryFile checks that every resolved path stays inside
 * the target. The returned path is that of the last directory entry if there is one, otherwise the
 * parent of the first file written, or an empty string for an archive without entries.
 */
package com.huawei.aicopic.imagecache;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具
 * 
 */
public final class ZipUtil {

    @Override
    public final void finalize() {
    }

    /**
     * 解压工具
     * 
     * @param zipPath 压缩包绝对路径
     * @param targetPath 解压到
     * @return resultPath绝对路径
     * @throws IOException
     */
    public static String unzip(String zipPath, String targetPath) throws IOException {
        // 输入源zip路径
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        String resultPath = "";
        for (ZipEntry zipEntry; (zipEntry = inZip.getNextEntry()) != null;) {
            String szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {
                // 获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = entryFile(targetPath, szName);
                folder.mkdirs();
                resultPath = folder.getAbsolutePath();
                continue;
            }
            else {
                File targetFile = new File(targetPath);
                // 如果目录不存在
                if (!targetFile.exists()) {
                    if (!targetFile.mkdirs()) {
                        System.err.println("mkdirs fail");
                        return resultPath;
                    }
                }
                else if (!targetFile.isDirectory()) {
                    System.err.println("create mkdirs ");
                    if (!targetFile.mkdirs()) {
                        System.err.println("mkdirs fail");
                        return resultPath;
                    }
                }
            }
            // 文件复制
            File file = entryFile(targetPath, szName);
            // Parents are made here too, since an archive need not list directory entries before
            // its files.
            file.getParentFile().mkdirs();
            file.createNewFile();
            // 获取文件的输出流
            FileOutputStream out = new FileOutputStream(file);
            int len;
            byte[] buffer = new byte[1024];
            // 读取（字节）字节到缓冲区
            while ((len = inZip.read(buffer)) != -1) {
                // 从缓冲区（0）位置写入（字节）字节
                out.write(buffer, 0, len);
                out.flush();
            }
            out.close();
            if (TextUtils.isEmpty(resultPath)) {
                resultPath = file.getParent();
            }
        }
        inZip.close();
        return resultPath;
    }

    /**
     * 得到压缩条目在解压目录下对应的文件，条目不在解压目录内时抛出异常
     */
    private static File entryFile(String targetPath, String name) throws IOException {
        // Both paths are made canonical so that .. and links are resolved before the prefix test.
        // For example, target /data/out with entry ../etc/x resolves to /data/etc/x, which fails
        // the test and aborts the whole unzip with an IOException. The separator is added to the
        // prefix so that a sibling such as /data/out2 does not match.
        String basePath = new File(targetPath + File.separator).getCanonicalPath();
        File file = new File(targetPath + File.separator + name);
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("zip entry is outside of the target dir: " + name);
        }
        return file;
    }
}
