/*
 * Checks the update service for the newest version on a worker thread and posts the outcome to
 * MainPageActivity's progressHandler. A null or non-UpgradeBean reply, status "1" and any unknown
 * status each become message 1 with a string resource for text; status "0" becomes message 2 with
 * the last listed UpdateComponent, or null. Codes 1 and 2 match the cases MainPageVersionHandler
 * handles, and arg1 carries manual as 1 or 0.
 */
package com.huawei.aicopic.origin.ui;

import android.os.Message;
import android.util.Log;

import com.huawei.aicopic.R;
import com.huawei.aicopic.upgrade.UpdateComponent;
import com.huawei.aicopic.upgrade.UpgradeBean;
import com.huawei.aicopic.upgrade.UpgradeCheckHelper;

import java.util.List;

/**
 * The {@link Runnable} of checking update.
 * 
 */
final class MainPageUpdateTask implements Runnable {
    /**
     * The parameter sent with the update request.
     */
    private final String versionParam;

    private MainPageActivity activity;

    /**
     * Set when the user asked for the check; turned into arg1 1 on every message.
     */
    private final boolean manual;

    /**
     * Initialize the {@link #activity}, {@link #versionParam} and
     * {@link MainPageUpdateTask#manual}.
     * 
     * @param versionParam
     *            The parameter sent with the update request.
     * @param manual
     *            Whether checking update manually or not
     */
    MainPageUpdateTask(MainPageActivity activity, final String versionParam,
            final boolean manual) {
        this.activity = activity;
        this.versionParam = versionParam;
        this.manual = manual;
    }

    @Override
    public final void run() {
        UpdateComponent updateComponent = null;
        UpgradeCheckHelper helper = new UpgradeCheckHelper(versionParam);
        final Object result = helper
                .request("http://203.0.113.10:80/OUS/webService/checkVersion.action");

        Log.d("updateRequest", "result" + result);

        // Any result that is not an UpgradeBean, null included, is handled as a failed reply.
        if (result == null || !(result instanceof UpgradeBean)) {
            Message msg = activity.progressHandler
                    .obtainMessage(1);
            if (manual) {
                // obtainMessage hands back a Message with arg1 0, so an automatic check leaves it
                // there.
                msg.arg1 = 1;
            }
            msg.obj = this.activity
                    .getString(R.string.error_data_return);
            activity.progressHandler.sendMessage(msg);
        } else {
            UpgradeBean upgradeBean = (UpgradeBean) result;
            final String status = upgradeBean.getStatus();
            if ("0".equals(status)) {
                List<UpdateComponent> list = upgradeBean.getList();
                if (null != list && list.size() > 0) {
                    // Takes the last component; with an empty list msg.obj stays null and the
                    // handler does nothing beyond closing its dialog.
                    updateComponent = list.get(list.size() - 1);
                }
                Message msg = activity.progressHandler
                        .obtainMessage(2);
                msg.obj = updateComponent;
                msg.arg1 = manual ? 1 : 0;
                activity.progressHandler.sendMessage(msg);
            } else if ("1".equals(status)) {
                Message msg = activity.progressHandler
                        .obtainMessage(1);
                msg.arg1 = manual ? 1 : 0;
                msg.obj = this.activity
                        .getString(R.string.about_notepad_already_newest_version);
                activity.progressHandler.sendMessage(msg);
            } else {
                // Unknown status strings, null included, fall here.
                Message msg = activity.progressHandler
                        .obtainMessage(1);
                msg.obj = this.activity
                        .getString(R.string.server_error);
                msg.arg1 = manual ? 1 : 0;
                activity.progressHandler.sendMessage(msg);
            }
        }

    }

}
