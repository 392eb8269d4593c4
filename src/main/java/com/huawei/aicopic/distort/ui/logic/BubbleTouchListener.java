/*
 * Shows a bubble popup below the touched view while a finger is down and slides it along with the
 * finger on moves. Any other action dismisses it if it is showing. Touch-down also stores the
 * bubble's text view in the activity's hintText, where the seek bar listener writes the strength
 * value.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class BubbleTouchListener implements View.OnTouchListener {
    private DistortActivity activity;

    BubbleTouchListener(DistortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motion) {
        switch (motion.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Places the popup 40 px left of the touch x and 2 px below the view, so a touch at
            // x=140 gives an x offset of 100.
            activity.bubblePopup.showAsDropDown(v, (int) motion.getX() - 40,
                    2);
            activity.hintText = (TextView) activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV);
            break;
        case MotionEvent.ACTION_MOVE:
            // Repositions the bubble under the finger and fixes its size at 80 by 66 px.
            activity.bubblePopup.update(v, (int) motion.getX() - 40,
                    2, 80, 66);
            break;
        default:
            if (activity.bubblePopup.isShowing()) {
                activity.bubblePopup.dismiss();
            }
            break;
        }
        // Returning false lets the view's own touch handling, such as dragging, still run.
        return false;
    }

}
