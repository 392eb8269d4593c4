/*
 * Writes bitmaps through ImageWriter into folders under the external storage root. ensureDir
 * normalizes a folder name and creates the folder. saveTemp writes a fixed PNG name into a temp
 * folder and marks AppConfig loaded on success. saveToPath corrects the extension from the
 * settings before writing.
 */
package com.huawei.aicopic.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.AicoPictureApp;

import java.io.File;

public final class ImageStore {
    private final String root = ".";

    public ImageStore() {
    }

    public static String saveTemp(Bitmap bitmap) {
        String path = ensureDir("/TTPic/temp");
        Log.d("ImageStore", "path:" + path + "TTPic.png");
        String imagePath = ImageWriter.save(path, "TTPic.png", bitmap);
        // A null or empty path counts as failure, and loaded stays as it was.
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        AppConfig.setLoaded(true);
        return imagePath;
    }

    /**
     * Example: "TTPic/temp" becomes "/TTPic/temp/" and then externalDir + "/TTPic/temp/". A null
     * or empty dir, or a failed mkdirs, returns null.
     */
    private static String ensureDir(String dir) {
        String cliped = null;
        if (!TextUtils.isEmpty(dir)) {
            if (!dir.startsWith(File.separator)) {
                dir = File.separator + dir;
            }

            if (!dir.endsWith(File.separator)) {
                dir = dir + File.separator;
            }

            cliped = AppConfig.externalDir + dir;
            File dirFile = new File(cliped);
            if (!dirFile.exists() && !dirFile.mkdirs()) {
                Log.e("error", "folder make failed...");
                cliped = null;
            }
        }
        return cliped;
    }

    public static String saveToPath(String filepath, String name,
            Bitmap bitmap) {
        String path = ensureDir(filepath);
        String postfix;
        // An empty name becomes null, and a null path from ensureDir, are both passed on to
        // ImageWriter unchanged.
        if (TextUtils.isEmpty(name)) {
            name = null;
        } else {
            if (name.contains(".")) {
                postfix = name.substring(name.lastIndexOf("."));
            } else {
                postfix = "";
            }
            // Examples with isPng true, the default when unset: "photo" becomes "photo.png",
            // "photo.bmp" becomes "photo.png", and "photo.JPG" is kept because the check ignores
            // case.
            if (TextUtils.isEmpty(postfix)) {
                // 没有后缀，按设置选择格式
                boolean isPng = AicoPictureApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("isPng", true);
                name += isPng ? ".png" : ".jpeg";
            } else if ((!postfix.equalsIgnoreCase(".jpg"))
                    && (!postfix.equalsIgnoreCase(".jpeg"))
                    && !postfix.equalsIgnoreCase(".png")) {
                boolean isPng = AicoPictureApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("isPng", true);
                name = name.substring(0, name.lastIndexOf(".")) + (isPng ? ".png" : ".jpeg");
            }
        }
        return ImageWriter.save(path, name, bitmap);
    }

}
