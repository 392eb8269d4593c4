/*
 * Applies MainPageActivity's background results on the handler's thread. Code 1 carries a settled
 * scroll position from ScrollSettleTask for the menu focus. Codes 10010 and 10086 carry the saved
 * picture path, close the wait dialog and leave the screen, either to the main menu, out of the
 * app, or to the share screen.
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.aicopic.AicoPictureApp;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.AppConfig;

import java.io.File;

/**
 * The implementation of Handler for MainPageActivity
 * 
 */
final class MainPageHandler extends Handler {

    private MainPageActivity activity;

    MainPageHandler(MainPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            int currentPosition = msg.arg1;
            // Discards older queued positions so only this latest one is applied.
            removeMessages(1);
            activity.updateMenuFocus(currentPosition);
            break;
        case 10010:
            activity.dismissWaitDialog();

            // The cast assumes msg.obj is a String path.
            activity.picturePath = (String) msg.obj;
            removeMessages(10010);

            // Same "step" write as HistorySaveThread performs, repeated here on the handler's
            // thread.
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
            }

            // featureB acts as a one-shot flag: it is cleared, then the whole app exits instead of
            // returning to the menu.
            if (AppConfig.featureB) {
                AppConfig.featureB = false;
                Log.i("MainPageActivity", "AicoPictureApp.exit()");
                AicoPictureApp.exitApp();
            } else {
                activity.startActivityOf(MainMenuActivity.class);
            }
            break;
        case 10086:
            activity.dismissWaitDialog();

            activity.picturePath = (String) msg.obj;
            removeMessages(10086);
            // With featureC the picture is announced and this activity simply closes.
            if (AppConfig.featureC) {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.pic_saved)
                                + activity.picturePath, Toast.LENGTH_LONG)
                        .show();
                activity.broadcastPicture(
                        Uri.fromFile(new File(activity.picturePath))
                                .toString());
                activity.finish();
            } else {
                Intent intent = new Intent();
                // CLEAR_TOP removes activities above an existing SaveShareActivity in the task so
                // that instance is reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // "Picture" is the extra key holding the saved path for SaveShareActivity.
                bundle.putString("Picture",
                        activity.picturePath);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(activity, SaveShareActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            break;
        default:
            break;
        }
    }

}
