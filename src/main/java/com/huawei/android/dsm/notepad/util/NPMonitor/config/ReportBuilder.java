/*
 * Assembles the JSON report for a session event from device, network, locale and clock data. Type
 * 2 gathers the full device profile and records the login time and the first-active stamp in
 * NPMonitorPrefsKeys. Type 3 gives the ids, a logout stamp and the session length measured from
 * that login time, then clears it. Any other type yields an empty object. Because build reads and
 * writes those shared statics, it is synchronized on the class.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportBuilder {

    /**
     * Local time as 14 digits from year through second, so stamps sort as text in time order.
     */
    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Falls back to "unknown" when the context or the telephony service is null or the reported id
     * is empty, so the field is never blank.
     */
    private static String deviceId(Context context) {
        String tm = "unknown";
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                tm = telephonyManager.getDeviceId();
                tm = TextUtils.isEmpty(tm) ? "unknown" : tm;
            }
        }
        return tm;
    }

    /**
     * Loads the properties resource named by PACKAGE_CONFIG_RES_ID and reads package_id; any
     * failure, including a missing resource, is printed and leaves "unknown".
     */
    private static String packageId(Context context) {
        String packageId = "unknown";
        try {
            if (context != null) {
                Properties props = new Properties();
                props.load(context.getResources().openRawResource(NPMonitorPrefsKeys.PACKAGE_CONFIG_RES_ID));
                packageId = props.getProperty("package_id");
                packageId = TextUtils.isEmpty(packageId) ? "unknown" : packageId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageId;
    }

    /**
     * Returns a fresh object on each call; an unrecognized type code returns it empty.
     */
    public synchronized static JSONObject build(int type, Context context) {
        JSONObject json = new JSONObject();
        switch (type) {
        case 2:
            try {
                String package_id = packageId(context);
                String device_id = deviceId(context);
                String device_type = Build.MODEL;
                String os_version = "Android" + Build.VERSION.RELEASE;
                String device_brand = Build.MANUFACTURER;
                // Example: width 720 and height 1280 give "720*1280".
                String screen_resolution = String.valueOf(NPMonitorPrefsKeys.SCREEN_WIDTH) + "*" + NPMonitorPrefsKeys.SCREEN_HEIGHT;
                String net_provider = "unknown";
                if (context != null) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        String operator = telephonyManager.getSimOperator();
                        if (!TextUtils.isEmpty(operator)) {
                            // Only the listed SIM operator codes map to a provider label; an empty
                            // or other code keeps "unknown".
                            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                                net_provider = "中国移动";
                            } else if (operator.equals("46001")) {
                                net_provider = "中国联通";
                            } else if (operator.equals("46003")) {
                                net_provider = "中国电信";
                            }
                        }
                    }
                }
                String local_login_ts = timestamp();
                // Only the first type 2 build in the process sets LOCAL_ACTIVE_TIME; later builds
                // keep that first stamp while local_login_ts is fresh each time.
                if (TextUtils.isEmpty(NPMonitorPrefsKeys.LOCAL_ACTIVE_TIME)) {
                    NPMonitorPrefsKeys.LOCAL_ACTIVE_TIME = local_login_ts;
                }
                // Start of the session that the type 3 branch measures.
                NPMonitorPrefsKeys.LOGIN_TIME_MILLIS = System.currentTimeMillis();
                // Area info is always the fixed default; no location lookup is made.
                String area_info = NPMonitorPrefsKeys.DEFAULT_AREA_INFO;
                // 0 unknown, 1 2G, 2 3G, 3 4G, 4 wifi
                String connect_type = String.valueOf(0);
                if (context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // Only a connected or connecting active network is classified: Wi-Fi gives
                        // 4, and a mobile network is classified by its subtype name.
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                            int networkType = networkInfo.getType();
                            switch (networkType) {
                            case ConnectivityManager.TYPE_WIFI:
                                connect_type = "4";
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                String extraInfo = networkInfo.getSubtypeName();
                                // Subtypes other than EDGE, HSPA or a name containing LTE leave
                                // the value at 0. For example, UMTS stays 0 here and the telephony
                                // fallback below turns it into 2.
                                String upperCase = extraInfo.toUpperCase();
                                if (upperCase.equals("EDGE")) {
                                    connect_type = "1";
                                } else if (upperCase.equals("HSPA")) {
                                    connect_type = "2";
                                } else if (upperCase.contains("LTE")) {
                                    connect_type = "3";
                                }
                                break;
                            default:
                                break;
                            }
                        }
                    }
                    // Fallback when the active network gave no class, which also runs when there
                    // is no active network. The telephony network type maps the older radio types
                    // to 1 and the listed 3G types to 2; any other type stays 0.
                    if (connect_type.equals(String.valueOf(0))) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            int mNetType = telephonyManager.getNetworkType();
                            switch (mNetType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                connect_type = "1";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                connect_type = "2";
                                break;
                            default:
                                break;
                            }
                        }
                    }
                }
                // Saved so the cache parsers can substitute it when a stored record has no
                // connect_type.
                NPMonitorPrefsKeys.DEFAULT_CONNECT_TYPE = connect_type;
                String language = "unknown";
                String mLanguage = Locale.getDefault().getLanguage();
                String mCountry = Locale.getDefault().getCountry();
                // Maps the language and, for zh and en, the country to a fixed label. zh with a
                // country other than CN or TW stays "unknown", as does any unlisted language. en
                // with an unlisted country gets the generic English label.
                if (mLanguage.equals("zh")) {
                    if (mCountry.equals("CN")) {
                        language = "简体中文";
                    } else if(mCountry.equals("TW"))
                    {
                        language = "繁体中文";
                    }
                } else if(mLanguage.equals("en")) {
                	if(mCountry.equals("US"))
                	{
                		language = "美国英语";
                	}
                	else if(mCountry.equals("GB"))
                	{
                		language = "英国英语";
                	}
                	else if(mCountry.equals("CA"))
                	{
                		language = "加拿大英语";
                	}
                	else if(mCountry.equals("AU"))
                	{
                		language = "澳大利亚英语";
                	}
                	else if(mCountry.equals("NZ"))
                	{
                		language = "新西兰英语";
                	}
                	else
                	{
                		language = "英语";
                	}
                } else if(mLanguage.equals("ja")) {
                	language = "日语";
                } else if(mLanguage.equals("ko")) {
                	language = "韩语";
                } else if(mLanguage.equals("de")) {
                	language = "德语";
                } else if(mLanguage.equals("fr")) {
                	language = "法语";
                } else if(mLanguage.equals("it")) {
                	language = "意大利语";
                }
                // Every value here is a string; MonitorWriter later writes each key as an XML
                // attribute of the cached element.
                json.put("package_id", package_id);
                json.put("device_id", device_id);
                json.put("device_type", device_type);
                json.put("os_version", os_version);
                json.put("device_brand", device_brand);
                json.put("screen_resolution", screen_resolution);
                json.put("net_provider", net_provider);
                json.put("local_active_time", NPMonitorPrefsKeys.LOCAL_ACTIVE_TIME);
                json.put("area_info", area_info);
                json.put("connect_type", connect_type);
                json.put("language", language);
                json.put("local_login_ts", local_login_ts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 3:
            try {
                String package_id = packageId(context);
                String device_id = deviceId(context);
                String local_logout_ts = timestamp();
                long logout = System.currentTimeMillis();
                // Whole seconds since the type 2 build, truncated. Example: a login at 1,000,000
                // ms and a logout at 1,065,500 ms give "65".
                String duration = String.valueOf((logout - NPMonitorPrefsKeys.LOGIN_TIME_MILLIS) / 1000);
                duration = TextUtils.isEmpty(duration) ? String.valueOf(1) : duration;
                // Cleared after use, so each login time feeds one logout; a type 3 build needs a
                // type 2 build before it for the duration to span the session.
                NPMonitorPrefsKeys.LOGIN_TIME_MILLIS = 0;
                json.put("package_id", package_id);
                json.put("device_id", device_id);
                json.put("local_logout_ts", local_logout_ts);
                json.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
        return json;
    }
}
