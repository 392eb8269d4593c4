/*
 * Helpers for the origin screen tests: png writes a real picture file, waitFor pumps the main
 * looper until a condition holds, draw renders an activity once, delete removes a file tree and
 * reset restores a fresh-start state. Tests call reset first, then write pictures, then wait for
 * results that worker threads post back to the main looper.
 */
package com.huawei.aicopic.origin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/** Helpers of the origin screen tests: a picture file, a wait for worker threads, a clean state. */
final class Screens {
    private Screens() {
    }

    /** A red PNG of w x h at dir/name. */
    static File png(File dir, String name, int w, int h) throws Exception {
        // Creates missing parent folders; the result is ignored because the folder may already
        // exist.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closed before returning so the file is complete when a screen reads it.
        out.close();
        return file;
    }

    /** Runs the main looper until done is true (worker threads post to it), at most 10 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of a 20 ms sleep make about 10 s; the loop stops as soon as done is true and
        // returns quietly on timeout, leaving the failure to the caller's own assertion.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the screen out and draws it once, as the device does before the user can touch it. */
    static void draw(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        // A view that was never laid out is 0 wide or high, and createBitmap rejects a zero size,
        // hence the floor of 1.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Deletes a file or a folder with its content. */
    static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so the loop is skipped;
        // children go first because a folder that still holds files cannot be deleted.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** The process-wide edit state and history, as a fresh start leaves them, with the storage mounted. */
    static void reset() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppConfig.resetModes();
        AppConfig.featureB = false;
        AppConfig.featureC = false;
        StickerManager.getInstance().setText("");
        StickerManager.getInstance().getStickers().clear();
        // The return value is ignored, since a missing history file is already the wanted state.
        new File(StickerColumns.historyDir, "history.xml").delete();
    }
}
