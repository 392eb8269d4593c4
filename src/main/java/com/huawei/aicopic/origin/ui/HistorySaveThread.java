/*
 * Saves the edited picture from a background thread and records it as the latest history step. It
 * reads MainPageActivity's bitmap and picturePath, may store the current image under
 * /TTPic/history, composes the final image from pictureView, then writes either a one-fifth
 * thumbnail or a full album copy. A resulting path goes to the "history" preferences and to
 * resultHandler with a request code; when no path results, the wait dialog is closed on the UI
 * thread. AppConfig modes and the StickerManager cache are reset after every save.
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.imagecache.CacheFileUtil;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.ImageStore;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;

/**
 * The {@link Thread} that saves the operated image and the history record.
 * 
 */
final class HistorySaveThread extends Thread {

    /**
     * Activity whose bitmap, pictureView, picturePath, canSave and handlers this thread reads and
     * overwrites off the UI thread.
     */
    private MainPageActivity activity;

    /**
     * The request code of the session which has started this {@link Thread},
     * it is used to determine what job needs to be finished.
     */
    private final int requestCode;

    /**
     * Initialize the {@link #activity} and {@link #requestCode}
     * 
     * @param activity
     *            The activity
     * @param requestCode
     *            The request code of the session which has started this
     *            {@link Thread}.
     */
    public HistorySaveThread(MainPageActivity activity, final int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // With no bitmap nothing is saved or posted, and the wait dialog is left as it is.
        if (null != activity.bitmap) {
            ImageStore store = new ImageStore();
            // The up part of the bitmap
            String pathTemp = activity.picturePath;
            final long time = System.currentTimeMillis();
            // Copy the up part of the image from the operated image
            if (AppConfig.mode1Active) {
                // The file name starts with the current millisecond time, so each save gets its
                // own time-based name.
                pathTemp = ImageStore.saveToPath("/TTPic/history",
                        time + StickerColumns.baseImageName, activity.bitmap);
            }
            // If the up part and bottom part are same file, set active of Mode4
            // to true
            if (!TextUtils.isEmpty(pathTemp)
                    && pathTemp.equals(StickerManager.getInstance().getText())) {
                // Reached when the path about to be recorded equals the one StickerManager already
                // holds.
                AppConfig.mode4Active = true;
            }

            StickerManager.getInstance().setText(pathTemp);

            // From here activity.bitmap holds the composed image rather than the one saved above.
            activity.bitmap = activity.pictureView.composeBitmap();

            if (requestCode == 10011) {
                // Each side is cut to one fifth, e.g. 1000 by 800 becomes 200 by 160;
                // LoadRoundBitmapTask decodes this file without further sampling.
                Bitmap mHistoryBitmap = Bitmap.createScaledBitmap(
                        activity.bitmap, activity.bitmap.getWidth() / 5,
                        activity.bitmap.getHeight() / 5, false);
                File outputStep = new File(StickerColumns.historyDir + "/"
                        + StickerColumns.thumbnailName);
                // The previous thumbnail is removed so the fixed thumbnail name is written afresh.
                if (outputStep.exists()) {
                    outputStep.delete();
                }
                activity.picturePath = store.saveToPath(
                        "/TTPic/history",
                        StickerColumns.thumbnailName, mHistoryBitmap);
            } else {
                // Copy the bottom part of the image from the operated image
                activity.picturePath = store.saveToPath("/TTPic/album",
                        "" + time, activity.bitmap);
            }

            Log.i("MainPageActivity", "need to save the bottom bitmap"
                    + (System.currentTimeMillis() - time) / 1000 + "path is ==="
                    + activity.picturePath + "and pathTemp is ===" + pathTemp);

            // A non-empty path and canSave are both required before the path is stored as the
            // "step" entry; commit writes synchronously, which this worker thread can afford.
            if (!TextUtils.isEmpty(activity.picturePath)
                    && activity.canSave) {
                // Save to history record
                SharedPreferences userDetails = activity
                        .getSharedPreferences(
                                "history", MainPageActivity.MODE_PRIVATE);
                userDetails
                        .edit()
                        .putString("step",
                                activity.picturePath).commit();
                Log.i("MainPageActivity", "save record to sharepreference "
                        + activity.picturePath);
            }
            // StickerColumns is written out only while external storage is mounted.
            if (CacheFileUtil.isSdCardMounted()) {
                StickerColumns.save();
            }
            // Cleanup runs whether or not a path was produced, so the next session starts with
            // cleared modes and cache.
            StickerManager.getInstance().clearCache();
            // Reset the mode identifier flag
            AppConfig.resetModes();

            if (!TextUtils.isEmpty(activity.picturePath)) {
                switch (requestCode) {
                // Codes 10010 and 10086 ask the media scanner to index the new file, then post the
                // same code with the path to resultHandler.
                case 10010:
                case 10086:
                    // Ask the media scanner to add the saved picture to the gallery
                    String uriString = activity.picturePath;
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(uriString)));
                    activity.sendBroadcast(intent);

                    Log.d("MainPageActivity", "refresh:" + uriString);
                    activity.resultHandler.obtainMessage(requestCode,
                            activity.picturePath).sendToTarget();
                    break;
                // A thumbnail save is not scanned into the gallery and is posted as 10010, so the
                // handler treats it like that flow.
                case 10011:
                    activity.resultHandler.obtainMessage(
                            10010, activity.picturePath)
                            .sendToTarget();
                    break;
                default:
                    break;
                }
            } else {
                // Nothing was saved: close the wait dialog so the screen can be used again.
                activity.runOnUiThread(new Runnable() {
                    // Posted to the UI thread because the dialog belongs to the activity's views.
                    public void run() {
                        activity.dismissWaitDialog();
                    }
                });
            }

        }
    }

}
