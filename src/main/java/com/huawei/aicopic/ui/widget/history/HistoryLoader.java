/*
 * Binds a file path and a HistoryHandler to the inherited XmlLoader fields.
 */
package com.huawei.aicopic.ui.widget.history;

public final class HistoryLoader extends XmlLoader {
    public HistoryLoader(String fileName) {
        this.filePath = fileName;
        this.handler = new HistoryHandler(this);
    }
}
