/*
 * Cancel handler that UpgradeManager attaches only to forced-upgrade dialogs. Cancelling ends the
 * app: on API level 7 or lower by restarting the package, on later levels by killing the current
 * process.
 */
package com.huawei.aicopic.upgrade;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    private UpgradeManager upgradeManager;
    private final Context context;

    ExitOnCancelListener(UpgradeManager upgradeManager, Context context) {
        this.upgradeManager = upgradeManager;
        this.context = context;
    }

    public final void onCancel(DialogInterface dialog) {
        if (Build.VERSION.SDK_INT <= 7) {
            String pn = context.getPackageName();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(pn);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
