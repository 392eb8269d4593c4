/*
 * Runs the confirm step off the main thread. It posts ShowProgressTask, then takes the renderer's
 * result. If there is a result and external storage is mounted, it stores the bitmap in
 * CurrentImage.image, sets AppConfig mode 1 and opens MainPageActivity with CLEAR_TOP. It records
 * the outcome in saveSucceeded, which onDestroy uses to pick which bitmap to recycle, and posts
 * FinishActivityTask or SdcardErrorTask.
 */
package com.huawei.aicopic.border.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;

final class SaveBorderThread extends Thread {
    final BorderListActivity activity;

    SaveBorderThread(BorderListActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void run() {
        activity.handler.post(new ShowProgressTask(this));
        boolean succeed = false;
        Bitmap bmp = activity.borderHelper.getResult();
        // A missing result and unmounted storage lead to the same path, so both end in
        // SdcardErrorTask.
        if (bmp != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CurrentImage.image = bmp;
            
            if (null != bmp) {
                Intent intent = new Intent();
                AppConfig.setMode(1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(activity, MainPageActivity.class);
                activity.startActivity(intent);
                succeed = true;
            }
        }

        // This is set before the finish task is posted, so onDestroy sees the outcome when it
        // runs.
        activity.saveSucceeded = succeed;
        if (activity.saveSucceeded) {
            activity.handler.post(new FinishActivityTask(SaveBorderThread.this));
        } else {
            activity.handler.post(new SdcardErrorTask(SaveBorderThread.this));
        }
    }
}
