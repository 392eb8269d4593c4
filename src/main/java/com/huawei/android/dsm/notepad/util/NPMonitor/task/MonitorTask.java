/*
 * start hands the upload to a new thread, so the callback runs on that worker thread and never on
 * the caller's. Callers that touch views must switch threads themselves. The body is POSTed once
 * as JSON, with no retry.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.task;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.android.dsm.notepad.util.NPMonitor.MonitorCallback;
import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one report on its own thread: type 1 (device active) to the install address, 2 (login)
 * to the startup address, 3 (logout) to the shutdown address. The callback gets the result exactly
 * once; a missing body counts as a failed upload.
 */
public final class MonitorTask {

    private final byte[] body;

    private final int type;

    public MonitorTask(byte[] body, int type) {
        this.body = body;
        this.type = type;
    }

    public final void start(final MonitorCallback callback) {
        new Thread() {
            @Override
            public void run() {
                callback.onResult(type, upload());
            }
        }.start();
    }

    private boolean upload() {
        if (body == null) {
            return false;
        }
        // Any type other than 1 or 2, including 0 or negatives, falls through to the shutdown
        // address.
        String url = type == 1 ? NPMonitorPrefsKeys.INSTALL_URL
                : type == 2 ? NPMonitorPrefsKeys.STARTUP_URL : NPMonitorPrefsKeys.SHUTDOWN_URL;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppConfig.server(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body is written and the stream closed before getResponseCode, which completes
            // the request and waits for the reply.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Integer division keeps the hundreds digit: 200 and 204 give 2 and count as success,
            // while 302 gives 3 and 500 gives 5, both failures.
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after success and failure alike, releasing the connection before the callback
            // receives the result.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
