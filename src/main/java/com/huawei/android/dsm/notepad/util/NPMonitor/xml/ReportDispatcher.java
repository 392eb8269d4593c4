/*
 * Writes a report to the monitor file, serialized on the class so writes don't interleave.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.xml;

import org.json.JSONObject;

public final class ReportDispatcher {

    public synchronized static void write(JSONObject json) {
        MonitorWriter writer = new MonitorWriter(json);
        writer.write();
    }
}
