/*
 * Contract for a placeable bubble: its bounds and their edges, scale and rotation, a point hit
 * test, a selection flag, a numeric kind, and saving or restoring its state as ContentValues.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.ContentValues;

public interface BubbleModel {
    public abstract void setBounds(float left, float top, float right, float bottom);

    public abstract void setValues(ContentValues contentvalues);

    public abstract float getLeft();

    public abstract float getTop();

    public abstract float getRight();

    public abstract float getBottom();

    public abstract float getScale();

    public abstract float getRotation();

    public abstract boolean isText();

    public abstract boolean contains(float x, float y);

    public abstract void setSelected(boolean sell);

    public abstract int getKind();

    public abstract ContentValues getValues();

}
