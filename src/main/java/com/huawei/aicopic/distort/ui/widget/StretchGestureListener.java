/*
 * Translates gestures on a StretchImageView into calls on its stretch helper. A double tap toggles
 * zoom at the tap point, and a down event picks the control under the finger. A scroll drags that
 * control, copies the helper's start, centre and end offsets into the distortion parameters,
 * reapplies the distortion and clears any lock. A confirmed single tap toggles the lock.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class StretchGestureListener extends GestureDetector.SimpleOnGestureListener {
	private StretchImageView stretchView;
	
	StretchGestureListener(StretchImageView view){
		stretchView = view;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		stretchView.stretchHelper.toggleZoom(x, y);
		return true;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		stretchView.stretchHelper.pickControl(event);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		// The distances are the movement since the previous scroll event, so the drag accumulates
		// step by step.
		stretchView.stretchHelper.drag(distanceX, distanceY);
		stretchView.distortParams.setStretchStart(stretchView.stretchHelper.getStartOffset());
		stretchView.distortParams.setStretchOffset(stretchView.stretchHelper.getCenterOffset());
		stretchView.distortParams.setStretchEnd(stretchView.stretchHelper.getEndOffset());
		stretchView.applyDistort();
		if (stretchView.stretchHelper.isLocked())
			stretchView.stretchHelper.unlock();
		stretchView.invalidate();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		stretchView.stretchHelper.toggleLock();
		stretchView.invalidate();
		return true;
	}
}
