/*
 * Publishes the running application in a static field when it is created, and offers a way to end
 * the whole process.
 */
package com.huawei.aicopic;

import android.app.Application;
import android.os.Process;

public class AicoPictureApp extends Application {
    /**
     * The running application, set in onCreate; worker threads read its preferences through it.
     */
    public static AicoPictureApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs; readers such as BitmapLoader.decodeBitmap depend on it being set.
        instance = this;
    }

    /**
     * Ends the app's process.
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
