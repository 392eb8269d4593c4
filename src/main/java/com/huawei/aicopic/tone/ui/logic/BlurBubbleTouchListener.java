/*
 * Shows a popup bubble with the seek bar's value: it appears on touch down, follows the finger on
 * move and closes on any other action. The event is never consumed, so the touched view still
 * handles it.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class BlurBubbleTouchListener implements View.OnTouchListener {

    private BlurActivity activity;

    BlurBubbleTouchListener(final BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Minus 40 is half the 80-pixel width used on move, so the bubble centres on the
            // finger; -18 shifts it 18 pixels up.
            activity.bubbleWindow.showAsDropDown(v,
                    (int) event.getX() - 40, -18);
            ((TextView) activity.bubbleWindow.getContentView()
                    .findViewById(R.id.bubbleTV)).setText(String.valueOf(activity.seekBar
                    .getProgress()));
            break;
        case MotionEvent.ACTION_MOVE:
            activity.bubbleWindow.update(v,
                    (int) event.getX() - 40, -18, 80, 66);
            ((TextView) activity.bubbleWindow.getContentView()
                    .findViewById(R.id.bubbleTV)).setText(String.valueOf(activity.seekBar
                    .getProgress()));
            break;

        default:
            if (activity.bubbleWindow.isShowing()) {
                activity.bubbleWindow.dismiss();
            }
        }
        return false;
    }
}
