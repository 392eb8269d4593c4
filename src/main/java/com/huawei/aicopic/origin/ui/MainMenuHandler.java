/*
 * Runs on the thread that created it and applies MainMenuActivity's background results to its
 * views. Codes 10000 and 10001 come from LoadRoundBitmapTask with the rounded preview, or its
 * absence, for imageView. Codes 1 and 2 come from MainMenuUpdateTask and close the progress dialog
 * before showing a message or passing the update found to UpgradeManager.
 */
package com.huawei.aicopic.origin.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.upgrade.UpdateComponent;
import com.huawei.aicopic.upgrade.UpgradeManager;

import org.json.JSONException;

/**
 * The implementation of Handler for MainMenuActivity
 * 
 */
final class MainMenuHandler extends Handler {

    private MainMenuActivity activity;

    MainMenuHandler(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 10000:
            Log.d("hello", "step die");
            activity.imageView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.toumin));
            activity.imageView.setEnabled(false);
            // Drops any further 10000 messages still queued, so repeated failures are applied
            // once.
            removeMessages(10000);
            break;
        case 1:
            if (null != activity.progressDialog
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            final Object obj = msg.obj;
            if (null != obj && !TextUtils.isEmpty(obj.toString())) {
                // MainMenuUpdateTask sets arg1 to 1 when the check was manual, so the toast
                // appears only for arg1 0.
                if (msg.arg1 == 0) {
                    Toast.makeText(activity, obj.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case 2:
            if (null != activity.progressDialog
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Object update = msg.obj;
            if (update != null && update instanceof UpdateComponent) {
                final UpdateComponent info = (UpdateComponent) update;
                // arg1 1 marks the component for automatic upgrade.
                info.setAutoUpgrade(1 == msg.arg1);
                try {
                    UpgradeManager.getInstance().checkUpgrade(info, activity);
                } catch (JSONException e) {
                    if (msg.arg1 == 0) {
                        Log.e("MainMenuActivity",
                                "Handler json exception" + e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
            break;
        case 10001:
            // The previous preview is kept until the new one is on the view, so imageView never
            // draws a recycled bitmap.
            Bitmap oldBitmap = activity.roundBitmap;
            activity.roundBitmap = (Bitmap) msg.obj;
            // A null bitmap is treated like a failure: placeholder shown and clicks disabled.
            if (null == activity.roundBitmap) {
                activity.imageView.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.toumin));
                activity.imageView.setEnabled(false);
            } else {
                activity.imageView.setImageBitmap(activity.roundBitmap);
                activity.imageView.invalidate();
                activity.imageView.setEnabled(true);
            }
            MainMenuActivity.recycleBitmap(oldBitmap);
            // Removes other queued 10001 messages carrying this same bitmap object.
            removeMessages(10001,
                    activity.roundBitmap);
            break;
        default:
            break;
        }
    }

}
