/*
 * Lazily creates one instance per process, and getInstance is synchronized so two first calls
 * still share it. loadTitles hands out the live list, so callers' edits and clearTitles are seen
 * by every holder. The list itself isn't synchronized.
 */
package com.huawei.aicopic.title.ui;

import java.util.ArrayList;

/**
 * Holds the titles of the title screen for the whole process, so they outlive the view that
 * shows them.
 */
public final class TitleDataManager {
    private static TitleDataManager instance;

    private final ArrayList titles = new ArrayList();

    private TitleDataManager() {
    }

    public static synchronized TitleDataManager getInstance() {
        if (instance == null) {
            instance = new TitleDataManager();
        }
        return instance;
    }

    /**
     * @return the list of TitleLayerData, shared with its callers.
     */
    public ArrayList loadTitles() {
        return titles;
    }

    public void clearTitles() {
        titles.clear();
    }
}
