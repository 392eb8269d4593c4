package com.huawei.aicopic.tone.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * Shows a popup bubble with the progress bar's value while the finger is down, moves it with the
 * touch and closes it on any other action, without consuming the event.
 */
final class SharpenBubbleTouchListener implements View.OnTouchListener {

    private SharpenActivity activity;

    SharpenBubbleTouchListener(final SharpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Minus 40 is half of the 80-pixel width used on move, so the bubble centres on the
            // finger; -18 moves it 18 pixels up.
            activity.bubblePopup.showAsDropDown(v,
                    (int) event.getX() - 40, -18);
            ((TextView) activity.bubblePopup.getContentView()
                    .findViewById(R.id.bubbleTV)).setText(String.valueOf(activity.progressBar
                    .getProgress()));
            break;
        case MotionEvent.ACTION_MOVE:
            activity.bubblePopup.update(v,
                    (int) event.getX() - 40, -18, 80, 66);
            ((TextView) activity.bubblePopup.getContentView()
                    .findViewById(R.id.bubbleTV)).setText(String.valueOf(activity.progressBar
                    .getProgress()));
            break;

        // Up, cancel and any other action, including multi-touch pointer actions, close the
        // bubble.
        default:
            if (activity.bubblePopup.isShowing()) {
                activity.bubblePopup.dismiss();
            }
            break;
        }
        return false;
    }

}
