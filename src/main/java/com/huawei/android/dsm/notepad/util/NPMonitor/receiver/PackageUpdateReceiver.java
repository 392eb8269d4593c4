/*
 * Resets monitor preferences when this app itself is replaced. Added or installed actions, and
 * replacements of other packages, change nothing. For this app's own package it sets internet mode
 * and info permission to false and the last report package value to 0.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;

public class PackageUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Log.i("PackageUpdateReceiver", "InstallOrUpdateReceiver---------------" + action);
                // Fresh installs end here, so only a replace event reaches the reset below.
                if (("android.intent.action.PACKAGE_ADDED".equalsIgnoreCase(action)) || ("android.intent.action.PACKAGE_INSTALL".equalsIgnoreCase(action))) {
                    return;
                }
                if ("android.intent.action.PACKAGE_REPLACED".equalsIgnoreCase(action)) {
                    // strip the "package:" scheme prefix from the data URI
                    String package_name = intent.getDataString().substring(8);
                    // Dropping the eight-character scheme prefix leaves the package name, e.g.
                    // "package:com.a" gives "com.a", and the match ignores case.
                    if (!context.getPackageName().equalsIgnoreCase(package_name)) {
                        return;
                    }
                    // Each write opens its own editor and commits synchronously, so the three
                    // values are stored one at a time, not in one batch.
                    context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(NPMonitorPrefsKeys.KEY_INTERNET_MODE, false).commit();
                    context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(NPMonitorPrefsKeys.KEY_LAST_REPORT_PACKAGE, 0).commit();
                    context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(NPMonitorPrefsKeys.KEY_INFO_PERMISSION, false).commit();
                }
            }
        }
    }
}
