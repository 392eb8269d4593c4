/*
 * Network helpers: one tells whether any network is active and records the system default proxy
 * into AppConfig, and the other reads the app's version name.
 */
package com.huawei.aicopic.shared;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

public final class NetUtil {
    /**
     * <check speciafic network is avaliable>
     * 判断是否连网
     * 
     * @param context
     * @return true:连网 false:未连网
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as no network, and AppConfig's proxy fields are left unchanged.
        if (context == null)
            return false;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any active network gives true. Only the lack of one returns false, which again leaves
        // the proxy fields as they were.
        if (info != null) {
            // On networks other than Wi-Fi, a non-empty default host sets usingProxy and stores
            // the host and the port as a string; an empty host clears them.
            if (android.net.ConnectivityManager.TYPE_WIFI != info.getType()) {
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();
                if (proxyHost != null && proxyHost.length() > 0) {
                    AppConfig.usingProxy = true;
                    AppConfig.proxyHost = proxyHost;
                    AppConfig.proxyPort = String.valueOf(proxyPort);
                } else {
                    AppConfig.usingProxy = false;
                    AppConfig.proxyHost = "";
                    AppConfig.proxyPort = "";
                }

            } else {
                // not proxy
                AppConfig.usingProxy = false;
                // Wi-Fi clears the proxy fields whatever default proxy is set.
                AppConfig.proxyHost = "";
                AppConfig.proxyPort = "";
            }
            return true;
        }
        return false;
    }

    /**
     * <get PackageInfo>
     * <get PackageInfo error will return null>
     * 
     * @param context
     * @return version name of the app
     */
    public static String getAppVersion(Context context) throws org.json.JSONException {
        String result = null;
        PackageInfo info = null;
        if (context != null) {
            try {
                // Looks up a fixed package name, not the caller's own, and an unknown name is
                // caught so the method returns null.
                info = context.getPackageManager().getPackageInfo(
                        "com.huawei.aicopic",
                        PackageManager.GET_CONFIGURATIONS);
                if (info != null)
                    result = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("NetUtil", "Package not found~");
                e.printStackTrace();
            }
        }
        return result;
    }
}
