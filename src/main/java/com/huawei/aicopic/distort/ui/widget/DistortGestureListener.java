/*
 * Turns touch gestures on DistortBaseImageView into zoom, pan and overlay edits. A down event
 * hit-tests the overlay to pick a drag mode, a scroll then pans the zoomed image or moves and
 * resizes the overlay and re-runs the distortion, and a double tap toggles 2x zoom. It works
 * directly on the view's package-private fields.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

final class DistortGestureListener extends GestureDetector.SimpleOnGestureListener {
    private DistortBaseImageView view;

    DistortGestureListener(DistortBaseImageView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();
        // Zooming in scales 2x about the touch point if it lies in the overlay's display rect,
        // otherwise about the rect's centre; zooming out restores FIT_CENTER and the matrix the
        // tool saved.
        if (view.zoomed == false) {
            Matrix matrix = view.getImageMatrix();
            RectF bounds = view.distortTool.getDisplayRect();
            final float centerX;
            final float centerY;
            // zoom at crop center if touch point not within crop bounds,
            // otherwise zoom at touch point
            if (bounds.contains(x, y)) {
                centerX = x;
                centerY = y;
            } else {
                centerX = bounds.centerX();
                centerY = bounds.centerY();
            }
            view.setScaleType(ImageView.ScaleType.MATRIX);
            matrix.postScale(2.0f, 2.0f, centerX, centerY);
        } else {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageMatrix(view.distortTool.getSavedMatrix());
        }
        view.distortTool.applyRelativeCrop();
        view.distortTool.toggleZoom();
        view.zoomed = !view.zoomed;
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        view.dragMode = view.distortTool.hitTest(e.getX(), e.getY());
        view.activeTool = view.distortTool;
        view.activeTool.setCropMode(view.dragMode);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector gives distance as previous minus current position, so negating it yields
        // the finger's motion. Zoomed with no handle hit, image and overlay pan together.
        if (view.zoomed && view.dragMode == DragMode.None) {
            view.getImageMatrix().postTranslate(-distanceX, -distanceY);
            if (view.distortTool != null) {
                view.distortTool.moveOrResize(DragMode.Move, -distanceX, -distanceY, 0, 0);
            }
        } else if (view.dragMode != DragMode.None) {
            if (view.activeTool != null && view.enabled) {
                view.activeTool.moveOrResize(view.dragMode, -distanceX, -distanceY, e2.getX(),
                        e2.getY());
                // Eye centre and radius follow the overlay's new area, and the distortion is
                // re-applied on each scroll step.
                view.bounds = view.distortTool.computeRelativeCrop();
                view.distortParams.setEyeX((int) view.bounds.centerX());
                view.distortParams.setEyeY((int) view.bounds.centerY());
                view.distortParams.setEyeRadius((int) view.bounds.width() >> 1);
                view.applyDistort();
            }
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;

    }
}
