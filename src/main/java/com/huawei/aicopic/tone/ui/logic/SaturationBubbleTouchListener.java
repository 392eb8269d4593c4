/*
 * Shows a value bubble over the SaturationActivity seek bar while it is pressed, and dismisses it
 * on any other touch action.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class SaturationBubbleTouchListener
        implements View.OnTouchListener
{
    private SaturationActivity activity;

    SaturationBubbleTouchListener(SaturationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            default:
                if (activity.bubblePopup.isShowing()) {
                    activity.bubblePopup.dismiss();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The x offset of 40 centres the 80-pixel bubble on the finger; a touch at x=120
                // puts its left edge at 80. The text is progress minus 100, so 100 shows 0 and 60
                // shows -40.
                activity.bubblePopup.showAsDropDown(view, (int)event.getX() - 40,-18);
                ((TextView)activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String.valueOf(activity.seekBar.getProgress() - 100));
                break;
            case MotionEvent.ACTION_MOVE:
                activity.bubblePopup.update(view, (int)event.getX() - 40,-18,80,66);
                ((TextView)activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String.valueOf(activity.seekBar.getProgress() - 100));
        }
        // Returning false lets the seek bar still handle the touch and move.
        return false;
    }
}
