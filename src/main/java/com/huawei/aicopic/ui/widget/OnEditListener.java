package com.huawei.aicopic.ui.widget;

/**
 * The OnEdit Listener to listen Edit event
 */
public interface OnEditListener {
    /**
     * Used to notify Editor the edit event Happened
     */
    public void onEdit();
}
