/*
 * Shows a small popup above the strength bar that tracks the finger and displays the bar's
 * progress. Down shows it, move repositions it and refreshes the text, and any other action
 * dismisses it if it is showing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * Touch listener on seek bar
 */
final class RainBowSeekTouchListener implements View.OnTouchListener {

    /**
     * reference to activity
     */
    private RainBowActivity activity;

    /**
     * Constructor
     * @param activity
     */
    RainBowSeekTouchListener(RainBowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View seekView, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // An x shift of -40 paired with the 80-wide size used on move centres the popup on the
            // finger. At x 120 it spans 80 to 160 relative to the bar, raised by 18.
            activity.bubblePopup.showAsDropDown(seekView,
                    (int) event.getX() - 40,
                    -18);
            ((TextView) activity.bubblePopup.getContentView().findViewById(
                    R.id.bubbleTV)).setText(String.valueOf(activity.strengthBar
                    .getProgress() + 0));
            break;
        case MotionEvent.ACTION_MOVE:
            activity.bubblePopup.update(seekView, (int) event.getX()
                    - 40, -18,
                    80, 66);
            ((TextView) activity.bubblePopup.getContentView().findViewById(
                    R.id.bubbleTV)).setText(String.valueOf(activity.strengthBar
                    .getProgress() + 0));
            break;
        default:
            // Checking isShowing first avoids dismissing a popup that was never shown, such as on
            // an up without a prior down.
            if (activity.bubblePopup.isShowing()) {
                activity.bubblePopup.dismiss();
            }
            break;
        }
        // The event is not consumed, so the strength bar keeps handling the drag.
        return false;
    }

}
