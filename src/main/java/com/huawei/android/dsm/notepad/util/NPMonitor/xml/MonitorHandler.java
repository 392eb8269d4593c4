/*
 * Turns the monitor element of the cached XML into JSON. The type code given at construction picks
 * which MonitorCache parser receives the element's attributes, and getMonitorJson returns the
 * result after parsing. Codes -1 and 0 give flat objects, and 1, 2 and 3 give wrapped ones; any
 * other code leaves the result null.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.xml;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class MonitorHandler extends DefaultHandler {

    private int type;

    private JSONObject monitorJson;

    public MonitorHandler(int type) {
        super();
        this.type = type;
    }

    public final synchronized JSONObject getMonitorJson() {
        return this.monitorJson;
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // Other elements are ignored, and each monitor element overwrites the result, so with
        // several the last one wins.
        if (localName.equals("monitor")) {
            switch (type) {
            case -1:
                monitorJson = MonitorCache.parseInstallInfo(attributes);
                break;
            case 0:
                monitorJson = MonitorCache.parseStartupInfo(attributes);
                break;
            case 2:
                monitorJson = MonitorCache.parseLoginInfo(attributes);
                break;
            case 3:
                monitorJson = MonitorCache.parseLogoutInfo(attributes);
                break;
            case 1:
                monitorJson = MonitorCache.parseActiveInfo(attributes);
                break;
            default:
                break;
            }
        }
        super.startElement(uri, localName, name, attributes);
    }

}
