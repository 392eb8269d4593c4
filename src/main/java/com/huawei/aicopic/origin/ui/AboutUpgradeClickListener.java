/*
 * Handles the about page's upgrade click. It shows a progress dialog, builds the version request
 * data and starts the update check on a new thread, whose reply reaches the activity's handler.
 */
package com.huawei.aicopic.origin.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.NetUtil;

import org.json.JSONException;

final class AboutUpgradeClickListener implements View.OnClickListener {
    private AboutActivity activity;

    AboutUpgradeClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is created once and kept on the activity so the handler can dismiss it; later
        // clicks reuse the same instance.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle(activity
                    .getString(R.string.update_info));
            activity.progressDialog.setMessage(activity
                    .getString(R.string.update_dialog));
        }
        activity.progressDialog.show();
        NetUtil.isNetworkAvailable(activity);
        try {
            // If building the request data throws a JSONException, no check thread is started.
            String requestData = NetUtil.getAppVersion(activity);
            Thread checkThread = new Thread(
                    new AboutCheckUpdateTask(activity, requestData));
            checkThread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
