/*
 * An ImageView that draws a list of bubble items and turns touches into calls on the shared
 * BubbleManager. Both constructors attach the manager to this view, so both work on the same item
 * list. Finger down presses, moves of at least 8 pixels on either axis drag, and finger up
 * releases. A second pointer changes touchState, so later moves are refused until the next finger
 * down.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Container extends ImageView {

    /**
     * Live list shared with BubbleManager through getItems; items are drawn in list order.
     */
    private List items = new ArrayList();
    private BubbleManager manager = BubbleManager.getInstance();
    private int touchState = NONE_TOUCH;
    private float lastX;
    private float lastY;

    public Container(Context context, AttributeSet attributes) {
        super(context, attributes);
        manager.attach(this);
    }

    public Container(Context context, AttributeSet attributes, int default_style) {
        super(context, attributes, default_style);
        manager.attach(this);
    }

    public final List getItems() {
        return items;
    }

    public final void addItem(BubbleItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * Items are painted first and the ImageView content afterwards, on the same canvas.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            BubbleItem item = (BubbleItem) iterator.next();
            item.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        float tempX = ev.getX();
        float tempY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = ONE_TOUCH;
                manager.press(tempX, tempY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = POINTER_DOWN;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchState = POINTER_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == ONE_TOUCH) {
                    // Example: with a last handled point of (100, 100), a move to (105, 109)
                    // passes because dy is 9, while a move to (105, 106) is refused.
                    float dx = Math.abs(tempX - lastX);
                    float dy = Math.abs(tempY - lastY);
                    if ((dx >= 8F) || (dy >= 8F)) {
                        manager.drag(tempX, tempY);
                        break;
                    }
                    // movements below 8px are ignored and do not update the last position
                    return false;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
                touchState = NONE_TOUCH;
                manager.release();
                break;
            default:
                break;
        }
        // Reached after every handled action, so the next threshold check and the next manager
        // call measure from this point.
        lastX = tempX;
        lastY = tempY;
        return ret;
    }

    /**
     * Touch states: NONE_TOUCH is the starting value, and ONE_TOUCH is the only state in which
     * moves are handled.
     */
    private static final int NONE_TOUCH = 2;
    private static final int ONE_TOUCH = 1;
    private static final int POINTER_DOWN = 3;
    private static final int POINTER_UP = 4;
}
