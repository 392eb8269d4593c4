/*
 * Sends a double tap from a GestureDetector to the view's zoom routine and a confirmed single tap
 * to the view's zoom listener as an edit request. Every callback reports the event as handled.
 */
package com.huawei.aicopic.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureHandler implements GestureDetector.OnDoubleTapListener {
    private AnimationImageView view;

    GestureHandler(AnimationImageView animationImageView) {
        view = animationImageView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        AnimationImageView.doubleTapZoom(view, event);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // The listener is optional; a single tap is consumed even when none is set.
        if (view.zoomListener != null) {
            view.zoomListener.onEdit();
        }
        return true;
    }
}
