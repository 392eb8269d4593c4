/*
 * Picks the source image for reopening the last history record and starts MainPageActivity with
 * it. After StickerColumns.load(), the path held by StickerManager is used when that file still
 * exists, together with activity.stepPath for saving; otherwise only stepPath is sent, with no
 * action set.
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;

/**
 * The task to selecting the appropriate source image to prepare for history
 * record.
 * 
 */
final class OpenHistoryTask implements Runnable {
    private MainMenuActivity activity;

    OpenHistoryTask(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StickerColumns.load();
        String historyRecord = StickerManager.getInstance().getText();

        Log.i("MainMenuActivity", "Original path is ===" + historyRecord
                + "/n");
        Log.i("MainMenuActivity", "stepPath is ====="
                + activity.stepPath);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // An empty record or a deleted file falls back to stepPath alone under "Picture".
        if (TextUtils.isEmpty(historyRecord)
                || !new File(historyRecord).exists()) {
            bundle.putString("Picture",
                    activity.stepPath);
        } else {
            // The action marks the intent as a history reopen, and "PictureForSave" carries
            // stepPath alongside the source.
            intent.setAction("intent.action.historyrecord");
            bundle.putString("Picture",
                    historyRecord);
            bundle.putString("PictureForSave",
                    activity.stepPath);
        }
        intent.putExtras(bundle);
        intent.setClass(activity, MainPageActivity.class);
        activity.startActivity(intent);
    }
}
