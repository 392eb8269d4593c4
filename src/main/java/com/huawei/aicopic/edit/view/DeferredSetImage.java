/*
 * Captures the bitmap and the resetZoom flag so ImageViewTouchBase can replay the call once layout
 * has given it a size. run passes both on unchanged.
 */
package com.huawei.aicopic.edit.view;

import com.huawei.aicopic.edit.view.crop.RotatableBitmap;

/**
 * A setImageState call put off until the view has been laid out; onLayout runs it.
 */
final class DeferredSetImage implements Runnable {
    private ImageViewTouchBase view;
    private RotatableBitmap bitmap;
    private boolean resetZoom;

    DeferredSetImage(ImageViewTouchBase view, RotatableBitmap bitmap, boolean resetZoom) {
        this.view = view;
        this.bitmap = bitmap;
        this.resetZoom = resetZoom;
    }

    @Override
    public final void run() {
        view.setImageState(bitmap, resetZoom);
    }
}
