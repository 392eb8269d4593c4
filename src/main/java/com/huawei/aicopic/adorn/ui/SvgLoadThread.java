/*
 * Renders one SvgImage to a PictureDrawable on its own thread and hands the result to a handler,
 * which applies it on that handler's thread.
 */
package com.huawei.aicopic.adorn.ui;

import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Message;

final class SvgLoadThread extends Thread {
    private final com.svg.image.SvgImage svg;
    private final Handler handler;

    SvgLoadThread(StickerAdapter adapter, com.svg.image.SvgImage svg, Handler handler) {
        super();
        this.adapter = adapter;
        this.svg = svg;
        this.handler = handler;
    }

    private StickerAdapter adapter;

    @Override
    public final void run() {
        PictureDrawable drawable = null;
        if (svg != null)
            drawable = svg.toPictureDrawable();

        // Sent as what 0 with the drawable as obj, which is null when svg was null.
        Message msg = handler.obtainMessage(0, drawable);
        handler.sendMessage(msg);
    }
}
