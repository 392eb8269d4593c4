package com.huawei.aicopic.origin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A listener to listen touch event, if the event is
 * {@link MotionEvent#ACTION_UP}, then optimize the scroll position by
 * {@link MainPageActivity#settleScroll(MainPageActivity)}.
 * 
 */
final class ScrollTouchListener implements View.OnTouchListener {

    private MainPageActivity activity;

    ScrollTouchListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        if (MainPageActivity.scrollRange == 0) {
            MainPageActivity.scrollRange = activity.scrollView
                    .getChildAt(activity.scrollView.getChildCount() - 1)
                    .getRight()
                    - activity.scrollView.getWidth();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            MainPageActivity.settleScroll(activity);
        }
        return false;
    }
}
