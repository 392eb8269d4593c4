/*
 * Click handler for the dialog's decline button: with forcedType 1 it ends the app's process,
 * otherwise it dismisses the dialog if that is still showing.
 */
package com.huawei.aicopic.upgrade;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

final class DismissOrExitClickListener implements View.OnClickListener {
    private UpgradeManager upgradeManager;
	private final int forcedType;
    private final Context context;
	private final AlertDialog alertDialog;
	
    DismissOrExitClickListener(UpgradeManager upgradeManager, int forcedType, Context context,
                               AlertDialog alertDialog) {
        this.upgradeManager = upgradeManager;
    	this.forcedType = forcedType;
        this.context = context;
		this.alertDialog = alertDialog;
    }

    public final void onClick(View v) {
		if (1 == forcedType) {
			// API level 7 or lower restarts the package through ActivityManager; later levels kill
			// the current process, which ends the app outright.
			if (Build.VERSION.SDK_INT <= 7) {
				String pn = context.getPackageName();
				((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(pn);
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
    }

}
