/*
 * One eagerly created instance, reached through getInstance, supplies the login report's event
 * list. Both static send methods have empty bodies, so calling them in any order does nothing.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.config;

import org.json.JSONArray;

/**
 * Self-defined events that go out with the login report. Nothing in this app records such events,
 * so there are none to attach or to send.
 */
public final class ReportSender {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ReportSender instance = new ReportSender();

    public static ReportSender getInstance() {
        return instance;
    }

    /**
     * Null while no event is recorded; the login report then carries none.
     */
    public JSONArray getSelfDefinedEvents() {
        return null;
    }

    /**
     * Called once every upload of a logout pass has reported; with no recorded events there is
     * nothing left to send.
     */
    public static void sendAll() {
    }

    public static void sendReport() {
    }
}
