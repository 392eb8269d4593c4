/*
 * Shows a value bubble over the Lemo seek bar while it is touched. A press opens the popup near
 * the finger, a move slides it along, and any other action closes it. The label always shows
 * seekBar's current progress.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class LemoBubbleTouchListener implements
	android.view.View.OnTouchListener {
    private LemoActivity activity;

    LemoBubbleTouchListener(final LemoActivity activity) {
	this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    // The offset is relative to v, so the bubble's left edge sits 40 px left of the finger:
	    // touch x 100 gives offset 60, and -18 lifts it 18 px.
	    activity.bubblePopup
		    .showAsDropDown(v, (int) event.getX() - 40, -18);
	    ((TextView) activity.bubblePopup.getContentView()
		    .findViewById(R.id.bubbleTV)).setText(String
		    .valueOf(activity.seekBar.getProgress()));
	    break;
	case MotionEvent.ACTION_MOVE:
	    activity.bubblePopup.update(v, (int) event.getX() - 40, -18, 80, 66);
	    ((TextView) activity.bubblePopup.getContentView()
		    .findViewById(R.id.bubbleTV)).setText(String
		    .valueOf(activity.seekBar.getProgress()));
	    break;
	default:
	    if (activity.bubblePopup.isShowing()) {
		activity.bubblePopup.dismiss();
	    }
	    break;
	}
	// Returning false leaves the event unconsumed, so the view still handles it.
	return false;
    }

}
