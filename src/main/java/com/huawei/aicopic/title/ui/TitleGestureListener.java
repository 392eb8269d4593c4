/*
 * Double-tap listener that holds a TextTitleView and answers true to double taps, their follow-up
 * events and confirmed single taps, so each is marked handled without any action on the view.
 */
package com.huawei.aicopic.title.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Title doubleTap listener.
 */
final class TitleGestureListener implements GestureDetector.OnDoubleTapListener {

	/**
	 * The TextTitleView.
	 */
	private TextTitleView textTitleView = null;
	
	/**
	 * Constructor.
	 * @param textTitleView The TextTitleView.
	 */
	TitleGestureListener(final TextTitleView textTitleView) {
		this.textTitleView = textTitleView;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Returning true tells the GestureDetector that the event was consumed.
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}

}
