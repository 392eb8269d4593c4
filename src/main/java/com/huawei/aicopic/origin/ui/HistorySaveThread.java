package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.ImageStore;
import com.huawei.aicopic.shared.StorageChecker;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;

/**
 * The {@link Thread} that saves the operated image and the history record.
 * 
 */
final class HistorySaveThread extends Thread {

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
        if (null != activity.bitmap) {
            ImageStore store = new ImageStore();
            // The up part of the bitmap
            String pathTemp = activity.currentPath;
            final long time = System.currentTimeMillis();
            // Copy the up part of the image from the operated image
            if (AppConfig.mode1Active) {
                pathTemp = ImageStore.saveToPath("/TTPic/history",
                        time + StickerColumns.tempSuffix, activity.bitmap);
            }
            // If the up part and bottom part are same file, set active of Mode4
            // to true
            if (!TextUtils.isEmpty(pathTemp)
                    && pathTemp.equals(StickerManager.getInstance().getText())) {
                AppConfig.mode4Active = true;
            }

            StickerManager.getInstance().setText(pathTemp);

            activity.bitmap = activity.imageCapture.capture();

            if (requestCode == 10011) {
                Bitmap mHistoryBitmap = Bitmap.createScaledBitmap(
                        activity.bitmap, activity.bitmap.getWidth() / 5,
                        activity.bitmap.getHeight() / 5, false);
                File outputStep = new File("/TTPic/history"
                        + StickerColumns.historyFileName);
                if (outputStep.exists()) {
                    outputStep.delete();
                }
                activity.currentPath = store.saveToPath(
                        "/TTPic/history",
                        StickerColumns.historyFileName, mHistoryBitmap);
            } else {
                // Copy the bottom part of the image from the operated image
                activity.currentPath = store.saveToPath("/TTPic/album",
                        "" + time, activity.bitmap);
            }

            Log.i("MainPageActivity", "need to save the bottom bitmap"
                    + (System.currentTimeMillis() - time) / 1000 + "path is ==="
                    + activity.currentPath + "and pathTemp is ===" + pathTemp);

            if (!TextUtils.isEmpty(activity.currentPath)
                    && activity.saveHistory) {
                // Save to history record
                SharedPreferences userDetails = activity
                        .getSharedPreferences(
                                "history", MainPageActivity.MODE_PRIVATE);
                userDetails
                        .edit()
                        .putString("step",
                                activity.currentPath).commit();
                Log.i("MainPageActivity", "save record to sharepreference "
                        + activity.currentPath);
            }
            if (StorageChecker.isAvailable()) {
                StickerColumns.clearHistory();
            }
            StickerManager.getInstance().clearCache();
            // Reset the mode identifier flag
            AppConfig.resetModes();

            if (!TextUtils.isEmpty(activity.currentPath)) {
                switch (requestCode) {
                case 10010:
                case 10086:
                    // Ask the media scanner to refresh the gallery
                    String uriString = AppConfig.externalDir;
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + uriString));
                    activity.sendBroadcast(intent);

                    Log.d("MainPageActivity", "refresh:" + uriString);
                    activity.mainHandler.obtainMessage(requestCode,
                            activity.currentPath).sendToTarget();
                    break;
                case 10011:
                    activity.mainHandler.obtainMessage(
                            10010, activity.currentPath)
                            .sendToTarget();
                    break;
                default:
                    break;
                }
            }

        }
    }

}
