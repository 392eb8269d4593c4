/*
 * Runs one monitoring pass on a background thread, chosen by monitorType, and only when the static
 * enabled flag is set and a context exists. Type 2 retries a failed type-1 upload when a failure
 * start time is stored and neither the active nor the dead preference is set, and it writes one
 * snapshot report. Type 3 writes a merged report and launches two or three MonitorTasks. Before
 * launching them it sets NPMonitorPrefsKeys.taskCount, so the shared MonitorCallbackImpl knows
 * when all results are in. That callback reads context and monitorType from this object.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor;

import android.content.Context;

import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;
import com.huawei.android.dsm.notepad.util.NPMonitor.config.ReportBuilder;
import com.huawei.android.dsm.notepad.util.NPMonitor.task.MonitorTask;
import com.huawei.android.dsm.notepad.util.NPMonitor.xml.MonitorCache;
import com.huawei.android.dsm.notepad.util.NPMonitor.xml.ReportDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotepadMonitor extends Thread {
    /**
     * False until set elsewhere; while false, run does nothing.
     */
    public static boolean enabled;
    /**
     * Shared by all instances; MonitorCallbackImpl appends results here and clears the list when
     * it is full.
     */
    static List pendingResults;
    Context context;
    int monitorType;
    /**
     * Makes every type-2 pass write exactly one snapshot: either early, when no cached type-1 data
     * exists, or at the end.
     */
    private boolean reportNeeded;
    private MonitorCallback callback;

    static {
        enabled = false;
        pendingResults = new ArrayList();
    }

    public NotepadMonitor(Context context, int monitorType) {
        this.reportNeeded = true;
        this.callback = new MonitorCallbackImpl(this);
        this.context = context;
        this.monitorType = monitorType;
    }

    // Copies the values of the first object into the second one and returns the second, if it exists.
    private static JSONObject mergeJson(JSONObject fObj, JSONObject sObj) {
        Iterator it = fObj.keys();
        if (sObj != null) {
            while (it.hasNext()) {
                String key = (String) it.next();
                try {
                    // Equal values are left alone, while differing or missing keys take fObj's
                    // value as a string, so fObj wins on conflicts. For example, {a:"x"} merged
                    // into {a:"y", b:"z"} gives {a:"x", b:"z"}. A key that throws is printed and
                    // skipped.
                    if (sObj.has(key)) {
                        if (!sObj.get(key).equals(fObj.get(key))) {
                            sObj.put(key, fObj.getString(key));
                        }
                    } else {
                        sObj.put(key, fObj.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            fObj = sObj;
        }
        return fObj;
    }

    /**
     * Synchronized on this instance; builds a type-2 report from the context and writes it.
     */
    private synchronized void reportSnapshot() {
        ReportDispatcher.write(ReportBuilder.build(2, this.context));
    }

    @Override
    public final void run() {
        if (enabled && this.context != null) {
            switch (this.monitorType) {
                case 2:
                    this.reportNeeded = true;
                    long firstHour = this.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getLong(NPMonitorPrefsKeys.KEY_UPLOAD_FAILURE_START, 0);
                    boolean shouldCease = this.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, false);
                    boolean shouldStop = this.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE_DEAD, false);
                    // A nonzero start time means the callback recorded a failed type-1 upload; the
                    // active and dead flags end retries.
                    if (firstHour != 0 && !shouldCease && !shouldStop) {
                        // The task below is started whether or not cached type-1 data was found.
                        if (MonitorCache.readBytes(1) == null) {
                            this.reportNeeded = false;
                            reportSnapshot();
                        }
                        new MonitorTask(MonitorCache.readBytes(1), 1).start(this.callback);
                    }
                    if (this.reportNeeded) {
                        reportSnapshot();
                        return;
                    }
                    return;
                case 3:
                    // A snapshot is written first when no cached type-2 data exists.
                    if (MonitorCache.readBytes(2) == null) {
                        reportSnapshot();
                    }
                    // The freshly built type-3 report is merged into cached entry 0, overriding
                    // its values on conflict.
                    ReportDispatcher.write(mergeJson(ReportBuilder.build(this.monitorType, this.context), MonitorCache.readMonitor(0)));
                    MonitorCallback callbackImpl = this.callback;
                    boolean shouldCease2 = this.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, false);
                    boolean shouldStop2 = this.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE_DEAD, false);
                    // taskCount has to be set before any task starts, because the callback
                    // compares the pending count with it. It is 2 when the type-1 upload is no
                    // longer attempted, and 3 otherwise.
                    if (shouldCease2 || shouldStop2) {
                        NPMonitorPrefsKeys.taskCount = 2;
                    } else {
                        NPMonitorPrefsKeys.taskCount = 3;
                        new MonitorTask(MonitorCache.readBytes(1), 1).start(callbackImpl);
                    }
                    // Tasks of types 2 and 3 are launched on every type-3 pass.
                    new MonitorTask(MonitorCache.readBytes(2), 2).start(callbackImpl);
                    new MonitorTask(MonitorCache.readBytes(3), 3).start(callbackImpl);
                    return;
                default:
                    return;
            }
        }
    }
}
