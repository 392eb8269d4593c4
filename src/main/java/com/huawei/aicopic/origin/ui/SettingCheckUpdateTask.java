/*
 * Background update check for the settings page. It sends the request data to the update server
 * and turns the reply into a message for the settings handler. Status 0 yields message 2 with the
 * newest component. Status 1 yields message 1 with the up-to-date text, and any other status
 * yields message 1 with the server error text. A reply that is not an UpgradeBean yields message 1
 * with the data error text.
 */
package com.huawei.aicopic.origin.ui;

import android.os.Message;
import android.util.Log;

import com.huawei.aicopic.R;
import com.huawei.aicopic.upgrade.UpdateComponent;
import com.huawei.aicopic.upgrade.UpgradeBean;
import com.huawei.aicopic.upgrade.UpgradeCheckHelper;

import java.util.List;

final class SettingCheckUpdateTask implements Runnable {
    private SettingActivity activity;
    private final String requestData;
    /**
     * Sent as arg1, 1 or 0, with every message; this class only ever sets it to false.
     */
    private final boolean silent;

    SettingCheckUpdateTask(SettingActivity activity, String requestData) {
        this.activity = activity;
        this.requestData = requestData;
        this.silent = false;
    }

    @Override
    public final void run() {
        UpgradeCheckHelper request = new UpgradeCheckHelper(requestData);
        // Blocks until the server answers, so it must run on its own thread. Null and
        // non-UpgradeBean results take the final else branch.
        Object result = request.request("http://203.0.113.10:80/OUS/webService/checkVersion.action");
        Log.d("updateRequest", "result" + result); //$NON-NLS-1$
        if (result != null && result instanceof UpgradeBean) {
            UpgradeBean bean = (UpgradeBean) result;
            String status = bean.getStatus();
            if ("0".equals(status)) { //$NON-NLS-1$
                List<UpdateComponent> componentList = bean.getList();
                UpdateComponent component = null;
                if (componentList != null && componentList.size() > 0) {
                    // The last list entry is the one offered, so a list of three components sends
                    // index 2. An empty or null list sends null, which the handler skips.
                    component = componentList.get(componentList.size() - 1);
                }
                Message message = activity.handler.obtainMessage(2);
                message.obj = component;
                message.arg1 = silent ? 1 : 0;
                activity.handler.sendMessage(message);

            } else if ("1".equals(status)) { //$NON-NLS-1$
                // Version is the latest
                Message alreadyMessage = activity.handler.obtainMessage(1);
                alreadyMessage.arg1 = silent ? 1 : 0;
                alreadyMessage.obj = activity
                        .getString(R.string.about_notepad_already_newest_version);
                activity.handler.sendMessage(alreadyMessage);
            } else {
                // Server error.
                Message serverErrorMessage = activity.handler.obtainMessage(1);
                serverErrorMessage.obj = activity.getString(R.string.server_error);
                serverErrorMessage.arg1 = silent ? 1 : 0;
                activity.handler.sendMessage(serverErrorMessage);
            }

        } else {
            Message dataError = activity.handler.obtainMessage(1);
            dataError.arg1 = silent ? 1 : 0;
            dataError.obj = activity.getString(R.string.error_data_return);
            activity.handler.sendMessage(dataError);
        }

    }

}
