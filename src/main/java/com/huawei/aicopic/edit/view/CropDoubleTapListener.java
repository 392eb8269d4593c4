/*
 * Picks the first crop box whose hitTest isn't a miss, or else the list's first box, and passes it
 * to CropImageView.toggleZoom. Locked boxes always miss, so a double tap on one zooms about the
 * first box.
 */
package com.huawei.aicopic.edit.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap toggles the zoom about the box under the finger, or about the first box.
 */
final class CropDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private CropImageView view;

    CropDoubleTapListener(CropImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // With no boxes, returning false leaves the double tap unhandled.
        if (view.cropBoxes.isEmpty()) {
            return false;
        }
        CropBox box = (CropBox) view.cropBoxes.get(0);
        for (Object o : view.cropBoxes) {
            if (((CropBox) o).hitTest(e.getX(), e.getY()) != 1) {
                box = (CropBox) o;
                break;
            }
        }
        CropImageView.toggleZoom(view, box);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
