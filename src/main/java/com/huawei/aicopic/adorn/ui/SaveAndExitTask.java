/*
 * Runs on the background thread SaveClickListener starts: with external storage mounted, it
 * composes the edited bitmap, marks AppConfig loaded and returns to the main page with the saved
 * stickers cleared.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Intent;
import android.os.Environment;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class SaveAndExitTask implements Runnable {
    @Override
    public final void run() {
        // If storage is not mounted, nothing is saved and the screen stays open, but DialogTask
        // still dismisses the dialog.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            owner.activity.imageView.composeBitmap();
            AppConfig.setLoaded(true);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(owner.activity, MainPageActivity.class);
            owner.activity.startActivity(intent);
            owner.activity.savedStickers.clear();
            owner.activity.finish();
        }
    }

    SaveAndExitTask(SaveClickListener owner) {
        super();
        this.owner = owner;
    }

    private SaveClickListener owner;
}
