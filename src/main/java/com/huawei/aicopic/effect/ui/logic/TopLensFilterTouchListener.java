/*
 * Shows a bubble with the tone seek bar's value while a touch is down or moving, and hides the
 * bubble on any other action. Every touch event also closes the colour popup if it is open.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class TopLensFilterTouchListener implements View.OnTouchListener {

    private TopLensFilterActivity activity;
    TopLensFilterTouchListener(TopLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets are from the view's bottom-left in pixels. For example, a touch at x =
                // 100 places the bubble at x offset 60, 18 px up.
                activity.bubblePopup.showAsDropDown(v, (int) event.getX() - 40, - 18);
                // 修改泡泡提示值
                ((TextView) activity.bubblePopup.getContentView().findViewById
                        (R.id.bubbleTV)).setText(String
                        .valueOf(activity.toneSeekBar.getProgress() + 0));
                break;
            case MotionEvent.ACTION_MOVE:
                // On move, the bubble follows the finger with the same offsets and is sized 80 by
                // 66 px.
                activity.bubblePopup.update(v, (int) event.getX() - 40, - 18, 80, 66);
                // 修改泡泡提示值
                ((TextView) activity.bubblePopup.getContentView().findViewById
                        (R.id.bubbleTV)).setText(String
                        .valueOf(activity.toneSeekBar.getProgress() + 0));
                break;
            // Up, cancel and any other action hide the bubble.
            default:
                if (activity.bubblePopup.isShowing()) {
                    activity.bubblePopup.dismiss();
                }
                break;
        }
        if (activity.colorPopup.isShowing()) {
            activity.colorPopup.dismiss();
        }

        // Returning false leaves the event unconsumed, so the touched view still receives it for
        // its own handling.
        return false;
    }
}
