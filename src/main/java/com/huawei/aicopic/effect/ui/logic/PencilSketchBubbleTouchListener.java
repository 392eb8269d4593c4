/*
 * Shows a bubble with the pencil-sketch seek bar's progress while it is touched and moves it with
 * the finger. Any other action dismisses it, and the event is never consumed.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class PencilSketchBubbleTouchListener implements
	android.view.View.OnTouchListener {
    private PencilSketchActivity activity;

    PencilSketchBubbleTouchListener(final PencilSketchActivity activity) {
	this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    // A press offsets the bubble 60 px left of the finger, while moves use 40. At touch x 100
	    // the bubble starts at 40 and shifts to 60 on the first move.
	    activity.bubblePopup.showAsDropDown(v,
		    (int) event.getX() - 40 - 20, -18);
	    ((TextView) activity.bubblePopup.getContentView()
		    .findViewById(R.id.bubbleTV)).setText(String
		    .valueOf(0 + activity.seekBar.getProgress()));
	    break;
	case MotionEvent.ACTION_MOVE:
	    activity.bubblePopup.update(v, (int) event.getX() - 40, -18, 80, 66);
	    ((TextView) activity.bubblePopup.getContentView()
		    .findViewById(R.id.bubbleTV)).setText(String
		    .valueOf(0 + activity.seekBar.getProgress()));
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
