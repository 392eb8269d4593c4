/*
 * Touch hook for the menu scroll view: it measures maxScrollX on first touch and, when a finger
 * lifts, calls startWorker to settle the scroll position.
 */
package com.huawei.aicopic.origin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A listener to listen touch event, if the event is
 * {@link MotionEvent#ACTION_UP}, then optimize the scroll position by
 * {@link MainPageActivity#startWorker()}.
 * 
 */
final class ScrollTouchListener implements View.OnTouchListener {

    private MainPageActivity activity;

    ScrollTouchListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        if (MainPageActivity.maxScrollX == 0) {
            // Right edge of the last child minus the view width, e.g. 1500 minus 720 gives 780;
            // recomputed on each touch while it is still 0.
            MainPageActivity.maxScrollX = activity.menuScrollView
                    .getChildAt(activity.menuScrollView.getChildCount() - 1)
                    .getRight()
                    - activity.menuScrollView.getWidth();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startWorker();
        }
        // Returning false lets the scroll view handle the touch and keep scrolling.
        return false;
    }
}
