/*
 * Callback with no arguments, used to signal that something has changed.
 */
package com.huawei.aicopic.edit.view.crop;

public interface ChangeListener {
    void onChanged();
}
