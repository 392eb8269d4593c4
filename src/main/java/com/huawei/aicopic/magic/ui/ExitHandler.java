/*
 * A handler that completes the save flow on message 2. It dismisses the progress dialog, clears
 * the saving flag and returns to MainPageActivity with FLAG_ACTIVITY_CLEAR_TOP. It then releases
 * the activity's bitmaps and handlers and finishes the activity.
 */
package com.huawei.aicopic.magic.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class ExitHandler extends Handler {

    private MagicStickActivity activity;

    ExitHandler(MagicStickActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            // Dropping any other queued message 2 keeps the exit steps from running twice.
            removeMessages(2);

            AppConfig.setMode(1);

            activity.progressDialog.dismiss();
            activity.saving = false;

            Intent intent = new Intent(activity, MainPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

            // Resources are released after startActivity but before finish. releaseResources also
            // empties this handler's own queue.
            activity.releaseResources();

            activity.finish();
            break;

        default:
            break;
        }
    }
}
