/*
 * Shows a small bubble under the touched view that follows the finger horizontally and displays
 * the tone bar's progress. A press opens it and each move repositions it and refreshes the text.
 * Any other action, such as lift or cancel, closes it. Returning false leaves the touch to the
 * view.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

class SpotLightBubbleTouchListener implements View.OnTouchListener {
	
	private SpotLightActivity activity;
	
	SpotLightBubbleTouchListener(SpotLightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The x offset 40 is half the 80-pixel width passed to update, so a touch at x = 100
			// puts the bubble's left edge at 60, centred on the finger.
			activity.bubblePopup.showAsDropDown(v, (int) event.getX() - 40, 2);
			TextView tv = (TextView) activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV);
			tv.setText(String.valueOf(0 + activity.toneSeekBar.getProgress()));
			break;
		case MotionEvent.ACTION_MOVE:
			activity.bubblePopup.update(v, (int) event.getX() - 40, 2, 80, 66);           
			tv = (TextView) activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV);
			tv.setText(String.valueOf(0 + activity.toneSeekBar.getProgress()));
			break;
		default:
			if (activity.bubblePopup.isShowing()) {
				activity.bubblePopup.dismiss();
			}
			break;
		}
		return false;
	}

}
