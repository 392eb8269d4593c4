/*
 * Shows a bubble popup that follows the finger over the redscale seek bar and displays the bar's
 * progress. A down event opens it below the view, a move event repositions it, and any other
 * action closes it. Unlike the duo-tone version, it touches no other popup.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * SeekBar拖动时的气泡移动监听器
 */
final class RedscaleBubbleTouchListener implements View.OnTouchListener {

    /**
     * 监听器所属RedscaleActivity对象
     */
    private RedscaleActivity activity;

    /**
     * 构造函数
     * 
     * @param carrier
     *            传入的效果对象
     */
    RedscaleBubbleTouchListener(RedscaleActivity carrier) {
        this.activity = carrier;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        // 按下时，弹出气泡
        case MotionEvent.ACTION_DOWN:
            // The x offset is 40 pixels left of the touch point, so x = 100 gives 60; -18 raises
            // the bubble 18 pixels.
            activity.bubblePopup.showAsDropDown(v,
                    (int) event.getX() - 40,
                    -18);
            ((TextView)activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String
                    .valueOf(activity.strengthBar.getProgress()));
            break;
        // 移动时，气泡更新位置
        case MotionEvent.ACTION_MOVE:
            // update also sets the popup to 80 by 66 pixels on each move.
            activity.bubblePopup.update(v,
                    (int) event.getX() - 40,
                    -18, 80,
                    66);
            ((TextView)activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String
                    .valueOf(activity.strengthBar.getProgress()));
            break;
        // 当离开SeekBar或其他事件，气泡消失
        default:
            // The isShowing check makes an up or cancel event harmless when no bubble was opened.
            if (activity.bubblePopup.isShowing()) {
                activity.bubblePopup.dismiss();
            }
            break;
        }
        // false lets the seek bar keep handling the touch as a drag.
        return false;
    }

}
