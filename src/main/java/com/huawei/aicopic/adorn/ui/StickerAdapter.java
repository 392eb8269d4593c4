/*
 * Holds only a Context; StickerGridAdapter hands an instance to each sticker loading thread and
 * handler.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Context;

public final class StickerAdapter {
    private Context context;

    public StickerAdapter(Context context) {
        super();
        this.context = context;
    }

}
