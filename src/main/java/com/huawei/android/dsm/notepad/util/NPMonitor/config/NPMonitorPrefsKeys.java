/*
 * Holds process-wide settings shared by the report builder, the XML cache and the writer. These
 * are upload endpoint URLs built from one host, the external-storage path of the cached monitor
 * XML, preference key names, and session values. ReportBuilder writes the session values and the
 * cache parsers read them back as defaults. The fields are plain statics with no synchronization
 * of their own.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.config;

import android.os.Environment;

public final class NPMonitorPrefsKeys {
    
    /**
     * Stays 0 until set elsewhere; ReportBuilder joins width and height as "width*height", so
     * unset values give "0*0".
     */
    public static int SCREEN_WIDTH;
    
    public static int SCREEN_HEIGHT;
    
    private static String HOST = "operations.example";
    
    private static String BASE_URL = "http://" + HOST + "/";
    
    public static final String INSTALL_URL = BASE_URL + "OperationManageFlat/InfoUpload/Install";
    
    public static final String STARTUP_URL = BASE_URL + "OperationManageFlat/InfoUpload/Startup";
    
    public static final String SHUTDOWN_URL = BASE_URL + "OperationManageFlat/InfoUpload/Shutdown";
    
    /**
     * Raw resource id that ReportBuilder loads as a properties file for package_id; it must be set
     * first or the id stays "unknown".
     */
    public static int PACKAGE_CONFIG_RES_ID;
    
    public static final String SOURCE_DIR = Environment.getExternalStorageDirectory() + "/notepad/source/";
    
    public static String MONITOR_FILE = SOURCE_DIR + "monitor.xml";
    
    public static String PREFS_NAME = "share_monitor";
    
    public static String KEY_UPLOAD_FAILURE_START = "active_upload_failure_start_time";
    
    public static String KEY_MONITOR_ACTIVE = "monitor_active";
    
    public static String KEY_MONITOR_ACTIVE_DEAD = "monitor_active_dead";
    
    public static int MAX_RETRY_COUNT = 3;
    
    /**
     * Number of uploads a logout pass waits for before it sends the batch.
     */
    public static int taskCount = 3;
    
    public static String KEY_INTERNET_MODE = "internet_mode";
    
    public static String KEY_LAST_REPORT_PACKAGE = "last_report_package";
    
    public static String KEY_INFO_PERMISSION = "info_permission";
    
    /**
     * Starts at "0" and is overwritten by each type 2 build with the connect type it detected.
     */
    public static String DEFAULT_CONNECT_TYPE = "0";
    
    /**
     * Set by each type 2 build and reset to 0 by the type 3 build that measures a session from it.
     */
    public static long LOGIN_TIME_MILLIS = 0;
    
    public static String LOCAL_ACTIVE_TIME = null;
    
    public static String DEFAULT_AREA_INFO = "unknown,unknown,unknown";
}
