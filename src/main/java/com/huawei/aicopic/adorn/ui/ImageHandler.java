/*
 * Takes a drawable sent from a loading thread and sets it on the one image view bound at
 * construction; the message's what code is ignored.
 */
package com.huawei.aicopic.adorn.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {
    private final ImageView imageView;

    ImageHandler(StickerAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    private StickerAdapter adapter;

    @Override
    public final void handleMessage(Message msg) {
        // A null obj, as SvgLoadThread sends for a null svg, clears the image.
        imageView.setImageDrawable((Drawable) msg.obj);
    }
}
