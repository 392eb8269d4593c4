/*
 * While a touch on the view is down or moving, shows bubblePopup just above it under the finger
 * with the progress bar value minus 100, and dismisses it on any other action such as up or
 * cancel.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * Listener class where the popup window shown with bubble on seekbar touch
 */
final class TemperatureBubbleTouchListener implements View.OnTouchListener {
    private TemperatureActivity activity;

    TemperatureBubbleTouchListener(TemperatureActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The x offset of 40 centres the 80-by-66 bubble on the finger; a touch at x=120
                // puts its left edge at 80.
                activity.bubblePopup.update(view, (int) motionEvent.getX() - 40, -18, 80, 66);
                TextView textMove = (TextView) activity.bubblePopup.getContentView()
                        .findViewById(R.id.bubbleTV);
                // Progress 100 shows "0" and 175 shows "75".
                textMove.setText(String.valueOf(activity.progressBar.getProgress() - 100));
                break;
            case MotionEvent.ACTION_DOWN:
                activity.bubblePopup.showAsDropDown(view, (int) motionEvent.getX() - 40, -18);
                TextView textDOWN = (TextView) activity.bubblePopup.getContentView()
                        .findViewById(R.id.bubbleTV);
                textDOWN.setText(String.valueOf(activity.progressBar.getProgress() - 100));
                break;
            default:
                if (activity.bubblePopup.isShowing()) {
                    activity.bubblePopup.dismiss();
                }
                break;
        }
        // Returning false leaves the event to the view's own handling, so the seek bar still
        // moves.
        return false;
    }

}
