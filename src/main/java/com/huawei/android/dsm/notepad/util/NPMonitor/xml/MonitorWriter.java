/*
 * Writes one JSON object as the attributes of a single monitor element in MONITOR_FILE, while
 * XmlWriterBase handles file setup and the serializer.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.xml;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;

public final class MonitorWriter extends XmlWriterBase {

    private JSONObject monitorJson;

    public MonitorWriter(JSONObject monitorJson) {
        this.filePath = NPMonitorPrefsKeys.MONITOR_FILE;
        this.monitorJson = monitorJson;
    }

    @Override
    protected final void writeBody() {
        try {
            this.serializer.startTag(null, "monitor");
            // A JSONException is caught here so endTag still runs and the element is closed; I/O
            // or serializer-state errors abandon the element.
            try {
                writeObject(monitorJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.serializer.endTag(null, "monitor");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
