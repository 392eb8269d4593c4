/*
 * Receives the outcome of a monitor task: its type and whether the upload succeeded.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor;

public interface MonitorCallback {
    void onResult(int monitorType, boolean uploadSucc);
}
