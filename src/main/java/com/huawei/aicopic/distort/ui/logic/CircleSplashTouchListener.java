/*
 * Touch listener on the circle-splash seek bar. On a press it shows a bubble popup below the bar,
 * on a move it slides the bubble with the finger, and on release, cancel or any other action it
 * dismisses the bubble.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class CircleSplashTouchListener implements View.OnTouchListener {
  private CircleSplashActivity activity;  
  
  CircleSplashTouchListener(CircleSplashActivity ctx) {  
          activity = ctx;  
      }  

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Shifting x by 40, half the popup's 80-pixel width used in update, centres the bubble
			// on the finger. The -18 y offset lifts it slightly.
			activity.bubblePopup.showAsDropDown(v, (int) event.getX()-40, -18);
			// The text view is captured on each press; the seek-bar listener writes the strength
			// into it.
			activity.hintText = (TextView)activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV);
			break;
		case MotionEvent.ACTION_MOVE:
			activity.bubblePopup.update(v, (int) event.getX()-40, -18, 80, 66);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		default:
			if (activity.bubblePopup.isShowing())
				activity.bubblePopup.dismiss();
			break;
		}
		// Returning false leaves the event unconsumed, so the seek bar still handles the drag
		// itself.
		return false;
	}
}
