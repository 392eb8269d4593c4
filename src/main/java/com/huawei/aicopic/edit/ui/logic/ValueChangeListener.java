package com.huawei.aicopic.edit.ui.logic;

/**
 * Callback carrying two floats, an int and a boolean. The interface fixes no meaning for them.
 */
public abstract interface ValueChangeListener {
    public abstract void onValuesChanged(float paramFloat1, float paramFloat2,
        int paramInt, boolean paramBoolean);
}
