/*
 * Turns finger drags into mosaic strokes on the MosaicImageView it holds, writing into that view's
 * package-private fields. Touch positions are converted to bitmap coordinates by subtracting
 * displayRect's top-left corner and dividing by scale, both set in the view's onDraw. onDown
 * starts a Path, and onScroll extends it with a quadratic segment and redraws it on mosaicCanvas.
 * onScroll also sets drawing, so the view's up handler records the stroke.
 */
package com.huawei.aicopic.edit.view;

import android.graphics.Path;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 主要是用于接收马赛克滑动的处理.
 *
 */
final class MosaicGestureListener extends GestureDetector.SimpleOnGestureListener {
    private MosaicImageView view;


    MosaicGestureListener(MosaicImageView imageView) {
        super();
        this.view = imageView;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // Each stroke gets a fresh Path because the previous one is still kept in the view's
        // history.
        view.currentPath = new Path();
        view.downX = (e.getX() - view.displayRect.left) / view.scale;
        view.downY = (e.getY() - view.displayRect.top) / view.scale;
        view.maskPaint.setXfermode(view.eraseMode);
        view.currentPath.moveTo(view.downX, view.downY);
        return true;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
            final float distanceX, final float distanceY) {
        // Moves under 4 px on both axes, measured from the last drawn point, are skipped.
        if (Math.abs(e2.getX() - view.displayRect.left - view.downX * view.scale) >= 4
                || Math.abs(e2.getY() - view.displayRect.top - view.downY * view.scale) >= 4) {
            view.currentPath.quadTo(view.downX, view.downY,
                    (e2.getX() - view.displayRect.left) / view.scale,
                    (e2.getY() - view.displayRect.top ) / view.scale);
            view.mosaicCanvas.drawPath(view.currentPath, view.strokePaint);
            view.invalidate();
            view.downX = (e2.getX() - view.displayRect.left) / view.scale;
            view.downY = (e2.getY() - view.displayRect.top) / view.scale;
            view.drawing = true;
        }
        return true;
    }
}
