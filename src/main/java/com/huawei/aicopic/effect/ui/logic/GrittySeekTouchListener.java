/*
 * Shows a small popup above the seek bar that follows the finger and displays the bar's current
 * progress. It is removed on any action other than down or move.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * Touch listener on seek bar
 */
final class GrittySeekTouchListener implements View.OnTouchListener {

    /**
     * reference to activity
     */
    private GrittyActivity activity;

    /**
     * Constructor
     * @param activity
     */
    GrittySeekTouchListener(GrittyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View seekView, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Shifting the popup left by 40 while it is 80 wide centres it on the touch point: at
            // x 200 it spans 160 to 240 relative to the bar. The -18 lifts it above the bar's
            // bottom edge.
            activity.bubblePopup.showAsDropDown(seekView,
                    (int) event.getX() - 40,
                    -18);
            ((TextView) activity.bubblePopup.getContentView().findViewById(
                    R.id.bubbleTV)).setText(String
                    .valueOf(activity.toneSeekBar.getProgress()));
            break;
        case MotionEvent.ACTION_MOVE:
            activity.bubblePopup.update(seekView, (int) event.getX()
                    - 40, -18,
                    80, 66);
            ((TextView) activity.bubblePopup.getContentView().findViewById(
                    R.id.bubbleTV)).setText(String
                    .valueOf(activity.toneSeekBar.getProgress()));
            break;
        default:
            if (activity.bubblePopup.isShowing()) {
                activity.bubblePopup.dismiss();
            }
            break;
        }
        // Returning false leaves the event to the seek bar, so dragging still moves the thumb.
        return false;
    }

}
