/*
 * Click handler for the upgrade button: it opens the download URL in a viewing activity and then
 * ends the app's process, in both forced and optional mode.
 */
package com.huawei.aicopic.upgrade;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
    private UpgradeManager upgradeManager;
	private final String url;
    private final Context context;

    OpenUrlClickListener(UpgradeManager upgradeManager, String url, Context context) {
        this.upgradeManager = upgradeManager;
    	this.url = url;
        this.context = context;
    }

    public final void onClick(View v) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		// The view intent is sent first and the process ends afterwards, by package restart on API
		// level 7 or lower and by kill on later levels.
		if (Build.VERSION.SDK_INT <= 7) {
			String pn = context.getPackageName();
			((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(pn);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
    }

}
