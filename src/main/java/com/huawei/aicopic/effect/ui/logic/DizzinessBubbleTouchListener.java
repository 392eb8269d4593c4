/*
 * Shows a value bubble while the seek bar is touched and hides it when the gesture ends. The label
 * is progress minus 30, so progress 30 reads 0. The event is never consumed.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * listens to touchEvent when user changing seekBar.
 */
final class DizzinessBubbleTouchListener implements View.OnTouchListener {
	private DizzinessActivity activity;

	DizzinessBubbleTouchListener(DizzinessActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see View.OnTouchListener#onTouch().
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// For example, progress 45 shows 15 and progress 0 shows -30. The popup sits 40 px left of
		// the touch x and 18 px up.
		case MotionEvent.ACTION_DOWN:
			// modify bubble on touch event.
			activity.bubblePopup.showAsDropDown(v, (int) event.getX() - 40, -18);
			((TextView) activity.bubblePopup.getContentView().findViewById(
					R.id.bubbleTV)).setText(String.valueOf(activity.toneSeekBar
					.getProgress() - 30));
			break;

		// Repositions the popup that is already showing and fixes its size at 80 by 66.
		case MotionEvent.ACTION_MOVE:
			//update bubble position
			activity.bubblePopup.update(v, (int) event.getX() - 40, -18, 80, 66);
			((TextView) activity.bubblePopup.getContentView().findViewById(
					R.id.bubbleTV)).setText(String.valueOf(activity.toneSeekBar
					.getProgress() - 30));
			break;

		default:
			if (activity.bubblePopup.isShowing()) {
				activity.bubblePopup.dismiss();
			}
			break;
		}
		// Returning false lets the seek bar still process the touch and change its progress.
		return false;
	}
}
