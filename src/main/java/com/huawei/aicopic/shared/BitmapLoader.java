/*
 * Turns a URI into a file path, decodes files into capped, upright, mutable bitmaps, and writes a
 * file out again as JPEG or PNG. loadBitmap calls decodeBitmap, which picks the cap from the
 * "size" setting and hands off to loadScaledBitmap. That method samples while decoding, then
 * scales and rotates by getRotation's EXIF angle.
 */
package com.huawei.aicopic.shared;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.huawei.aicopic.AicoPictureApp;
import com.huawei.aicopic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes pictures for the screens and saves copies of them.
 */
public final class BitmapLoader {
    /**
     * Longest side of the editor's picture for the "size" setting 1 (ordinary), 2 (general), 3 (HD).
     */
    private static final int[] SIZE_CAPS = {640, 1024, 2048};

    private BitmapLoader() {
    }

    /**
     * The file path behind a content:// (MediaStore) or file:// URI, or null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // MediaStore rows carry the file path in the DATA column. A null cursor or a missing first
        // row gives null, and the cursor is closed on every path.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Decodes the picture to edit (see decodeBitmap) and puts it in CurrentImage.image.
     */
    public static Bitmap loadBitmap(String path) {
        CurrentImage.image = decodeBitmap(path);
        return CurrentImage.image;
    }

    /**
     * Decodes a picture for full view, its longest side capped by the "size" setting, turned
     * upright by its EXIF rotation, mutable. Null when it can't be decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        // The stored size must be 1 to 3, since it indexes SIZE_CAPS[size - 1]; the default of 2
        // gives 1024. AicoPictureApp.instance must already be set.
        int size = AicoPictureApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("size", 2);
        return loadScaledBitmap(path, SIZE_CAPS[size - 1]);
    }

    /**
     * Decodes a picture with its longest side at most max pixels, upright and mutable, or null.
     */
    public static Bitmap loadScaledBitmap(String path, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only decode reads no pixels. A missing or undecodable file leaves outWidth
        // not positive, so null is returned here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size only while the halved result would still reach max, so the
        // decoded side never drops below max. With a longest side of 4000 and max 1024, this stops
        // at 2 and decodes about 2000.
        while (longest / (options.inSampleSize * 2) >= max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The exact fit comes from the real decoded size: 2000 scaled by 0.512 gives 1024, and a
        // picture already within max keeps a scale of 1.
        float scale = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int degree = getRotation(path);
        // Scaling and rotation share one createBitmap pass, which is skipped when neither is
        // needed.
        if (scale < 1f || degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // createBitmap can return an immutable bitmap, so a mutable copy is made in that case.
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The picture's EXIF rotation in degrees (0, 90, 180 or 270).
     */
    public static int getRotation(String path) {
        try {
            // Only the three pure rotations count; flipped or transposed orientations, a missing
            // tag and unreadable files all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The folders a picture can be saved to: the app's album and the device's camera and picture
     * folders that exist. Callers add the storage root.
     */
    public static List<String> listFolders(Context context) {
        List<String> folders = new ArrayList<String>();
        // The app album is listed first whether or not it exists; DCIM and Pictures are added only
        // when they are folders.
        folders.add(AppConfig.externalDir + "/TTPic/album");
        for (String type : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            File dir = Environment.getExternalStoragePublicDirectory(type);
            if (dir.isDirectory()) {
                folders.add(dir.getAbsolutePath());
            }
        }
        return folders;
    }

    /**
     * Writes the picture at src to folder/name in the format named by
     * format ("JPG" or "PNG", as in R.array.format_array), and returns the message to show.
     */
    public static String saveImage(Context context, String src, String name, String folder, String format) {
        // Decoded at full size, with no sampling, before any stream is opened.
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        // Any format other than PNG, in any letter case, is written as JPEG.
        boolean png = "PNG".equalsIgnoreCase(format);
        File file = new File(folder, name + (png ? ".png" : ".jpg"));
        OutputStream out = null;
        try {
            if (bitmap == null) {
                // Sends a decode failure to the same failure message as a write error.
                throw new IOException("can't decode " + src);
            }
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // Quality 100 matters only for JPEG; PNG ignores it.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return context.getString(R.string.pic_saved) + file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("BitmapLoader", "save failed", e);
            return context.getString(R.string.save_image_fail);
        } finally {
            ImageWriter.close(out);
        }
    }
}
