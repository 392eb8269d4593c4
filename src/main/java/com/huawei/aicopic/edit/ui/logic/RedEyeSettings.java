/*
 * Mutable holder for one red-eye touch: the touch point's x and y and a radius, set and read
 * through plain accessors. Each value stays 0 until it is set.
 */
package com.huawei.aicopic.edit.ui.logic;

public final class RedEyeSettings {
    private FixRedEyeActivity activity;
    /**
     * No setter checks its value, so negative or out-of-image numbers pass through unchanged.
     */
    private float touchX;
    private float touchY;
    private int radius;

    public RedEyeSettings(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final float getTouchX() {
        return this.touchX;
    }

    public final void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public final void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    public final float getTouchY() {
        return this.touchY;
    }

    public final int getRadius() {
        return this.radius;
    }
}
