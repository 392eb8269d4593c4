/*
 * Handles each MonitorTask result for its owning NotepadMonitor. For a type-3 monitor it counts
 * results in the shared static pendingResults list; once taskCount results have arrived, it clears
 * the list and sends and writes the reports. Separately, results for task type 1 update shared
 * preferences while the active flag is false. Success sets that flag; failure records the first
 * failure time and, once too much time has passed, sets the dead flag. NotepadMonitor.run reads
 * these flags to decide whether to attempt the type-1 upload again.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor;

import android.content.Context;

import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;
import com.huawei.android.dsm.notepad.util.NPMonitor.config.ReportSender;
import com.huawei.android.dsm.notepad.util.NPMonitor.xml.MonitorCache;
import com.huawei.android.dsm.notepad.util.NPMonitor.xml.ReportDispatcher;

final class MonitorCallbackImpl implements MonitorCallback {
    private NotepadMonitor monitor;

    MonitorCallbackImpl(NotepadMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onResult(int monitorType, boolean uploadSucc) {
        // This checks the owner's type, not the reported task's type, so every result from a
        // type-3 pass is counted. For example, with taskCount 3 the third result triggers sending.
        if (this.monitor.monitorType == 3) {
            NotepadMonitor.pendingResults.add(Boolean.valueOf(uploadSucc));
            if (NotepadMonitor.pendingResults.size() == NPMonitorPrefsKeys.taskCount) {
                NotepadMonitor.pendingResults.clear();
                ReportSender.sendAll();
                ReportSender.sendReport();
                ReportDispatcher.write(MonitorCache.readMonitor(-1));
            }
        }
        // Preference updates happen only for type-1 results and only until the active flag is
        // true.
        if (this.monitor.context != null && !this.monitor.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, false) && monitorType == 1) {
            long startTime;
            long curTime;
            if (uploadSucc) {
                // Once active is true, later type-2 passes skip the retry and type-3 passes launch
                // only two tasks.
                this.monitor.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, true).commit();
                return;
            }
            startTime = this.monitor.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getLong(NPMonitorPrefsKeys.KEY_UPLOAD_FAILURE_START, 0);
            curTime = System.currentTimeMillis();
            // A stored value of 0 means no failure has been recorded yet, so the current time
            // becomes the start of the failure window.
            if (startTime == 0) {
                this.monitor.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(NPMonitorPrefsKeys.KEY_UPLOAD_FAILURE_START, curTime).commit();
                this.monitor.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, false).commit();
            } else if (curTime - startTime > 604800000) {
                // more than seven days since the first failed attempt
                this.monitor.context.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE_DEAD, true).commit();
            }
        }
    }
}
