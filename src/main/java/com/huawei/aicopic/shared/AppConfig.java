/*
 * Holds process-wide static settings: the external storage root, feature and mode flags, proxy
 * settings that NetUtil writes, and a loaded flag. setMode and setLoaded set loaded, while
 * resetModes clears it together with every mode flag.
 */
package com.huawei.aicopic.shared;

import android.os.Environment;

/**
 * <app 配置>
 */
public final class AppConfig {
    /**
     * Read once when the class loads, so later storage changes are not picked up.
     */
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    private static boolean loaded = false;

    private static String serverUrl = "http://203.0.113.10:18082/";

    private static String updateUrl = "http://203.0.113.11:8080/updata.xml";

    public static boolean featureB = false;
    public static boolean featureC = false;

    public static boolean mode1Active = false;
    public static boolean mode2Active = false;
    public static boolean mode3Active = false;
    public static boolean mode4Active = false;

    /**
     * Points a server URL named in the code at the server given by the system property
     * aicopic.server ("host:port"); without the property the URL stays as it is.
     */
    public static String server(String url) {
        // The pattern replaces the first // and the authority after it, up to the next slash, so
        // only host and port change while the scheme and path stay.
        String server = System.getProperty("aicopic.server");
        return server == null ? url : url.replaceFirst("//[^/]*", "//" + server);
    }

    public static boolean usingProxy = false;
    public static String proxyHost;
    public static String proxyPort;

    public static void resetModes() {
        loaded = false;
        mode1Active = false;
        mode2Active = false;
        mode3Active = false;
        mode4Active = false;
    }

    public static void setMode(int n) {
        // loaded becomes true for any n, even 4 or another value with no case; flags are only set
        // here, so several modes can be true at once.
        loaded = true;
        switch (n) {
        case 1: {
            mode1Active = true;
            break;
        }
        case 2: {
            mode2Active = true;
            break;
        }
        case 3: {
            mode3Active = true;
            break;
        }
        default:
            break;
        };
    }

    public static void setLoaded(boolean l) {
        loaded = l;
    }

    public static boolean isLoaded() {
        return loaded;
    }

}
