/*
 * On a save click, shows a progress dialog, then starts a new thread that runs SaveAndExitTask
 * inside a DialogTask, which posts the dismissal back through the activity's handler.
 */
package com.huawei.aicopic.adorn.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.huawei.aicopic.R;

final class SaveClickListener implements View.OnClickListener {
    final StickerShowActivity activity;

    SaveClickListener(StickerShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String string = activity.getResources().getString(R.string.save_info);
        new Thread(new DialogTask(activity, ProgressDialog.show(activity, null, string), new SaveAndExitTask(SaveClickListener.this), activity.handler)).start();
    }
}
