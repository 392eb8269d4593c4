/*
 * Shows a bubble with the tone seek bar's current progress while a finger is down, and slides it
 * to follow the finger horizontally. Any other action hides the bubble, and every event also
 * closes the colour popup if it is open.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

 final class EdgeLensToneTouchListener implements View.OnTouchListener {
    private EdgeLensFilterActivity activity;

    EdgeLensToneTouchListener(EdgeLensFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
          case MotionEvent.ACTION_DOWN:
              // The bubble sits 40 px left of the touch x and 18 px up from the anchor's bottom
              // edge. For example, a touch at x = 100 places it 60 px from the view's left.
              activity.bubblePopup.showAsDropDown(view, (int) e.getX() - 40 , -18);
              ((TextView) activity.bubblePopup.getContentView()
                    .findViewById(R.id.bubbleTV))
                    .setText(String.valueOf(0 + activity.toneSeekBar.getProgress()));
              break;
          case MotionEvent.ACTION_MOVE:
              // Same offsets as on down, with the popup size fixed at 80 by 66.
              activity.bubblePopup.update(view, (int) e.getX() - 40 , -18, 80, 66);
              ((TextView) activity.bubblePopup.getContentView()
                    .findViewById(R.id.bubbleTV))
                    .setText(String.valueOf(0 + activity.toneSeekBar.getProgress()));
              break;
          // Up, cancel and every other action value close the bubble, but only when it is showing.
          default:
              if (activity.bubblePopup.isShowing()) {
                  activity.bubblePopup.dismiss(); 
              }
              break;
      }
      if (activity.colorPopup.isShowing()) {
          activity.colorPopup.dismiss();
      }
      // Returning false leaves the event unconsumed, so the view still gets its normal touch
      // handling.
      return false;
    }
}
