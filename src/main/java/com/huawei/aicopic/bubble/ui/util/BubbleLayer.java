/*
 * A RelativeLayout holding a list of bubble models. On every draw it passes itself to the shared
 * BubbleSelectionManager to refresh them all, and it consumes touches only while touchMode is
 * nonzero and locked is false.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public final class BubbleLayer extends RelativeLayout {

    private ArrayList bubbles;
    private int touchMode;
    private boolean locked;

    public final ArrayList getBubbles() {
        return bubbles;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BubbleSelectionManager.getInstance().attach(this).refreshAll();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return touchMode != 0 && !locked;
    }

    protected BubbleLayer() {
        super(null);
    }

}
