/*
 * Turns update check results into UI actions for MainPageActivity: code 1 closes updateDialog and
 * may show a text, code 2 closes it and passes the found UpdateComponent to UpgradeManager. Other
 * codes are ignored.
 */
package com.huawei.aicopic.origin.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.upgrade.UpdateComponent;
import com.huawei.aicopic.upgrade.UpgradeManager;

import org.json.JSONException;

/**
 * The handler to handle versions info require from Server
 * 
 */
final class MainPageVersionHandler extends Handler {

    private MainPageActivity activity;

    MainPageVersionHandler(MainPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            if (null != activity.updateDialog
                    && activity.updateDialog.isShowing()) {
                activity.updateDialog.dismiss();
            }
            final Object obj = msg.obj;
            if (null != obj && !TextUtils.isEmpty(obj.toString())) {
                // Text appears only for arg1 0, the value sent when the check was not manual.
                if (msg.arg1 == 0) {
                    activity.showToast(obj.toString());
                }
            }
            break;
        case 2:
            if (null != activity.updateDialog
                    && activity.updateDialog.isShowing()) {
                activity.updateDialog.dismiss();
            }
            Object update = msg.obj;
            // Null or foreign objects skip the upgrade step, though the dialog is still closed.
            if (update != null && update instanceof UpdateComponent) {
                final UpdateComponent info = (UpdateComponent) update;
                // arg1 1 turns on automatic upgrade for this component.
                info.setAutoUpgrade(1 == msg.arg1);
                try {
                    UpgradeManager.getInstance().checkUpgrade(info, activity);
                } catch (JSONException e) {
                    // A JSON failure is logged only for arg1 0, while the stack trace is printed
                    // in both cases.
                    if (msg.arg1 == 0) {
                        Log.e("MainPageActivity", "Handler json exception"
                                + e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
            break;
        }
    }

}
