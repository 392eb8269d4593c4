/*
 * A RelativeLayout page that holds BubbleLayer children in a list. After normal drawing it looks
 * for a text bubble to bind the shared BubbleEditor to, and when editable it forwards touches to
 * the shared PageTouchController. Touch handling mirrors Container: finger down presses, moves of
 * 8 pixels or more on either axis while in ONE_TOUCH drag, and finger up releases. The last
 * handled point is kept between events.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class Page extends RelativeLayout {

    /**
     * Layers in insertion order; PageTouchController scans them from the end when it picks a
     * bubble.
     */
    private ArrayList bubbles;
    private float lastX;
    private float lastY;
    private boolean editable;
    private Bitmap cachedBitmap;
    private int touchState;

    public Page(Context context, AttributeSet attributes) {
        super(context, attributes);
        bubbles = new ArrayList();
        editable = false;
        cachedBitmap = null;
        touchState = NONE_TOUCH;
        setDrawingCacheEnabled(true);
    }

    public final ArrayList getBubbles() {
        return bubbles;
    }

    /**
     * Binds the editor on every draw. In each layer it takes the first model whose isText() is
     * true, and it skips layers that have none.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Iterator layerIterator = bubbles.iterator();
        while (layerIterator.hasNext()) {
            BubbleLayer layer = (BubbleLayer) layerIterator.next();
            Iterator bubbleIterator = layer.getBubbles().iterator();
            BubbleModel model = null;
            while (bubbleIterator.hasNext()) {
                BubbleModel candidate = (BubbleModel) bubbleIterator.next();
                if (candidate.isText()) {
                    model = candidate;
                    break;
                }
            }
            if (model == null) {
                continue;
            }
            // only the first layer holding a matching bubble is handed to the editor
            if ((8 != model.getKind()) || (!((BubbleSettings) model).isLocked())) {
                BubbleEditor.cloneBubble().setSource(model).setHost(layer);
            }
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A page that is not editable still returns true, so it consumes every touch without
        // acting on it.
        if (!editable) {
            return true;
        }
        float tempX = ev.getX();
        float tempY = ev.getY();
        // The shared controller is pointed at this page on every event, so with several pages the
        // one touched last is the one it scans.
        PageTouchController controller = PageTouchController.getInstance().setPage(this);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = ONE_TOUCH;
                controller.press(tempX, tempY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = POINTER_DOWN;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchState = POINTER_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == ONE_TOUCH) {
                    float dx = Math.abs(tempX - lastX);
                    float dy = Math.abs(tempY - lastY);
                    if ((dx >= 8F) || (dy >= 8F)) {
                        controller.drag(tempX, tempY);
                        break;
                    }
                    // Small moves return false without updating lastX and lastY, so the distance
                    // keeps growing from the last handled point until it passes the threshold.
                    return false;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
                touchState = NONE_TOUCH;
                controller.release();
                break;
            default:
                break;
        }
        lastX = tempX;
        lastY = tempY;
        return true;
    }

    private static final int NONE_TOUCH = 2;
    private static final int ONE_TOUCH = 1;
    private static final int POINTER_DOWN = 3;
    private static final int POINTER_UP = 4;
}
