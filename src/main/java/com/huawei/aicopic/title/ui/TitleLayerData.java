package com.huawei.aicopic.title.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Holds one title's rendered bitmap together with its bounds and its clip rect. The setters store
 * the caller's objects by reference without copying, so later changes made by the caller show up
 * here.
 */
public final class TitleLayerData {

	/**
	 * Title bitmap.
	 */
	private Bitmap bitmap = null;

	/**
	 * Bitmap is ready.
	 */
	private boolean ready = false;

	/**
	 * Bounds of the title drawing.
	 */
	private RectF boundsRect;

	/**
	 * Clip rect of the draw canvas.
	 */
	private RectF clipRect;

	/**
	 * Set bitmap.
	 * 
	 * @param bitmap
	 *            Title bitmap.
	 */
	public final void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Set clip rect.
	 * 
	 * @param clipRect
	 *            Clip rect.
	 */
	public final void setClipRect(final RectF clipRect) {
		this.clipRect = clipRect;
	}

	/**
	 * Bitmap has been ready to draw.
	 * 
	 * @return <code>true</code> if Bitmap is ready.
	 */
	public final boolean isReady() {
		return ready;
	}

	/**
	 * Mark the data is ready.
	 */
	public final void markReady() {
		// One-way flag: nothing in this class clears it, so set the bitmap and rects before
		// marking the data ready.
		this.ready = true;
	}

	/**
	 * Set the bounds rect.
	 * 
	 * @param boundsRect
	 *            Bounds rect.
	 */
	public final void setBoundsRect(final RectF boundsRect) {
		this.boundsRect = boundsRect;
	}

	/**
	 * Get clip rect.
	 * 
	 * @return Clip rect.
	 */
	public final RectF getClipRect() {
		return clipRect;
	}

	/**
	 * Get title bitmap to draw.
	 * 
	 * @return Title bitmap.
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Get the bounds rect.
	 * 
	 * @return Bounds rect.
	 */
	public final RectF getBoundsRect() {
		return boundsRect;
	}
}
