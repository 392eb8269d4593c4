package com.huawei.aicopic.shared;

import android.graphics.Bitmap;

public final class CurrentImage {
    /**
     * A single bitmap slot shared across the process; it is null until assigned.
     */
    public static Bitmap image = null;

    /**
     * Instantiates a new current image.
     */
    public CurrentImage() {
        super();
    }
}
