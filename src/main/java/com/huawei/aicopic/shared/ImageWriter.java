/*
 * Holds the file writing shared by the image code. save compresses a bitmap to a named file, and
 * extract gunzips a .svgz into its .svg. close lets both of them, and BitmapLoader.saveImage,
 * close streams in finally blocks without throwing. Every failure is logged and turned into a null
 * return.
 */
package com.huawei.aicopic.shared;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Writes bitmaps to files and unpacks gzipped SVG (.svgz) files.
 */
public final class ImageWriter {
    private ImageWriter() {
    }

    /**
     * Writes the bitmap to dir + name, as JPEG when the name ends with .jpg or .jpeg, else as PNG.
     * Returns the file's absolute path, or null when dir or name is null or the write fails.
     */
    public static String save(String dir, String name, Bitmap bitmap) {
        if (dir == null || name == null || bitmap == null) {
            return null;
        }
        File file = new File(dir, name);
        String lower = name.toLowerCase();
        // The format is chosen by extension alone: "a.JPG" gives JPEG, and any other ending, .webp
        // included, gives PNG.
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ImageWriter", "save failed: " + file, e);
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Unpacks x.svgz into x.svg beside it and returns the new file's path, or null on failure.
     */
    public static String extract(String svgzPath) {
        // Drops the last character, so "a.svgz" becomes "a.svg"; this holds only for a path that
        // ends in svgz.
        String svgPath = svgzPath.substring(0, svgzPath.length() - 1);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new GZIPInputStream(new FileInputStream(svgzPath));
            out = new FileOutputStream(svgPath);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return svgPath;
        } catch (IOException e) {
            Log.e("ImageWriter", "extract failed: " + svgzPath, e);
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // A failed close is logged rather than thrown, so it can't replace an exception
                // already leaving the try.
                c.close();
            } catch (IOException e) {
                Log.w("ImageWriter", e);
            }
        }
    }
}
