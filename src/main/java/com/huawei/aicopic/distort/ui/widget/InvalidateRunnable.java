/*
 * Asks the owning CropOverlayHelper's image view to redraw when run.
 */
package com.huawei.aicopic.distort.ui.widget;

final class InvalidateRunnable implements Runnable {

    private CropOverlayHelper owner;

    InvalidateRunnable(CropOverlayHelper inOwner) {
        owner = inOwner;
    }

    @Override
    public final void run() {
        owner.imageView.invalidate();
    }

}
