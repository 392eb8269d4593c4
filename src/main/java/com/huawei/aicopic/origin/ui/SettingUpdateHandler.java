/*
 * Main-thread side of the settings page's update check. Message 1 closes the progress dialog and
 * shows its text as a short toast, unless arg1 is 1. Message 2 closes the dialog, marks the
 * component for auto upgrade when arg1 is 1, and passes it with the activity to the upgrade
 * manager.
 */
package com.huawei.aicopic.origin.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.aicopic.upgrade.UpdateComponent;
import com.huawei.aicopic.upgrade.UpgradeManager;

import org.json.JSONException;

final class SettingUpdateHandler extends Handler {
    private SettingActivity activity;

    SettingUpdateHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1: { // Toast error tips for revising.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Object errorMessage = msg.obj;
            // Null or empty text is dropped, so a message without usable obj only closes the
            // dialog.
            if (errorMessage != null && !TextUtils.isEmpty(errorMessage.toString())
                    && msg.arg1 == 0) {
                Toast.makeText(activity, errorMessage.toString(), Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
        case 2: // Need revising task.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // check whether the CheckUpdateTask run successfully or not.
            Object object = msg.obj;
            // A null obj, sent when the server listed no component, skips the upgrade call; the
            // dialog has already been closed.
            if (object != null && object instanceof UpdateComponent) {
                boolean isSilent = msg.arg1 == 1 ? true : false;
                UpdateComponent component = (UpdateComponent) object;
                component.setAutoUpgrade(isSilent);
                try {
                    UpgradeManager.getInstance().checkUpgrade(component, activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

}
