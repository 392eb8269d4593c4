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
        StickerColumns.reset();
        String originalPath = StickerManager.getInstance().getText();
        Log.i(activity.tag, "Original path is ===" + originalPath + "/n"); //$NON-NLS-1$
        Log.i(activity.tag, "stepPath is =====" + activity.stepPath); //$NON-NLS-1$
        Intent intent = new Intent();
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
            intent.setAction("intent.action.historyrecord");
            data.putString("Picture", originalPath);
            data.putString("PictureForSave", activity.stepPath);
        } else {
            data.putString("Picture", activity.stepPath);
        }
        intent.putExtras(data);
        intent.setClass(activity, MainPageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
