package com.huawei.aicopic.edit.ui.logic;

/**
 * Callback carrying two floats, an int and a boolean.
 */
public abstract interface ValueChangeListener {
    public abstract void onValuesChanged(float x, float y,
        int radius, boolean apply);
}
