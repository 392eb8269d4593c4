/*
 * Shows a bubble popup that tracks the finger over the seek bar and displays the bar's current
 * progress. A down event opens the bubble below the view, a move event repositions it, and any
 * other action closes it. Every touch also closes the color popup, if it is showing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * SeekBar拖动时的气泡移动监听器
 */
final class DuoToneBubbleTouchListener implements View.OnTouchListener {

    /**
     * 监听器所属DuoToneActivity对象
     */
    private DuoToneActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier 传入的效果对象
     */
    DuoToneBubbleTouchListener(DuoToneActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The x offset sits 40 pixels left of the touch point, so a touch at x = 100 gives an
            // offset of 60; -18 raises the bubble 18 pixels.
            activity.bubblePopup.showAsDropDown(v,
                    (int) event.getX() - 40, -18);
            ((TextView) activity.bubblePopup.getContentView().findViewById(
                    R.id.bubbleTV)).setText(String
                    .valueOf(activity.processSeekBar.getProgress()
                            + 0));
            break;
        case MotionEvent.ACTION_MOVE:
            // update also fixes the popup size at 80 by 66 pixels while it moves.
            activity.bubblePopup.update(v,
                    (int) event.getX() - 40, -18,
                    80, 66);
            ((TextView) activity.bubblePopup.getContentView().findViewById(
                    R.id.bubbleTV)).setText(String
                    .valueOf(activity.processSeekBar.getProgress()
                            + 0));
            break;
        default:
            if (activity.bubblePopup.isShowing()) {
                activity.bubblePopup.dismiss();
            }
            break;
        }
        if (activity.colorPopup.isShowing()) {
            activity.colorPopup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the seek bar still receives and handles
        // the drag.
        return false;
    }

}
