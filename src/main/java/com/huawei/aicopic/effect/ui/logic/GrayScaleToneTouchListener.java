/*
 * Shows a bubble with the tone seek bar's progress while a finger is down and slides it to follow
 * the finger horizontally. Any other action hides it.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class GrayScaleToneTouchListener implements View.OnTouchListener {
    private GrayScaleActivity activity;

    GrayScaleToneTouchListener(GrayScaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
          case MotionEvent.ACTION_DOWN:
              // The bubble goes 40 px left of the touch x and 18 px up from the anchor's bottom.
              // For example, a touch at x = 100 gives an x offset of 60.
              activity.bubblePopup.showAsDropDown(view, (int) e.getX() - 40 , -18);
              ((TextView) activity.bubblePopup.getContentView()
                    .findViewById(R.id.bubbleTV))
                    .setText(String.valueOf( activity.toneSeekBar.getProgress()));
              break;
          case MotionEvent.ACTION_MOVE:
              // Same offsets as on down, with the popup size fixed at 80 by 66.
              activity.bubblePopup.update(view, (int) e.getX() - 40 , -18, 80, 66);
              ((TextView) activity.bubblePopup.getContentView()
                    .findViewById(R.id.bubbleTV))
                    .setText(String.valueOf( activity.toneSeekBar.getProgress()));
              break;
          // Up, cancel and every other action value close the bubble, but only when it is showing.
          default:
              if (activity.bubblePopup.isShowing()) {
                  activity.bubblePopup.dismiss(); 
              }
              break;
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
