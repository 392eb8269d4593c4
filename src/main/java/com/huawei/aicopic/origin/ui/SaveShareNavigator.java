/*
 * Returns from the save and share page to the main page with the picture it should show next, then
 * finishes the current page.
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.ui.widget.history.StickerColumns;
import com.huawei.aicopic.ui.widget.StickerManager;

import java.io.File;

final class SaveShareNavigator implements Runnable {
    private SaveShareActivity activity;

    SaveShareNavigator(SaveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // StickerColumns.load runs before the sticker manager's text is read, and that text is
        // then treated as a file path.
        StickerColumns.load();
        String originalPath = StickerManager.getInstance().getText();
        Log.i(activity.logTag, "Original path is ===" + originalPath + "/n"); //$NON-NLS-1$
        Log.i(activity.logTag, "stepPath is =====" + activity.pictureFilePath); //$NON-NLS-1$
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // If the text names an existing file, the main page gets the history record action, with
        // that file as Picture and the saved file as PictureForSave. Otherwise only the saved file
        // is sent, as Picture.
        if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
            intent.setAction("intent.action.historyrecord");
            data.putString("Picture", originalPath);
            data.putString("PictureForSave", activity.pictureFilePath);
        } else {
            data.putString("Picture", activity.pictureFilePath);
        }
        intent.putExtras(data);
        intent.setClass(activity, MainPageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
