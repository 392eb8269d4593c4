package com.huawei.aicopic.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double-tap outside the selected sticker, or with none selected, calls toggleZoom; a double-tap
 * inside it does nothing. Orientation 0 tests srcRect, 1 tests dstRect, and any other value always
 * calls it. Every callback consumes the event.
 */
final class StickerTapListener implements GestureDetector.OnDoubleTapListener {

	private StickerImageView stickerView;

	StickerTapListener(StickerImageView stickerImageView) {
		this.stickerView = stickerImageView;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		int x = (int) event.getRawX() - stickerView.locationX;
		int y = (int) event.getRawY() - stickerView.locationY;
		if (stickerView.orientation == 0) {
			if ((stickerView.selectedIndex == -1)
					|| (!((OverlayItem) stickerView.stickers.get(stickerView.selectedIndex)).getSrcRect()
							.contains(x, y)))
			{
				StickerImageView.toggleZoom(stickerView);
				return true;
			}
		} else if (stickerView.orientation == 1) {
			if ((stickerView.selectedIndex == -1)
					|| (!((OverlayItem) stickerView.stickers.get(stickerView.selectedIndex)).getDstRect()
							.contains(x, y)))
			{
				StickerImageView.toggleZoom(stickerView);
				return true;
			}

		} else {
			StickerImageView.toggleZoom(stickerView);
		}

		return true;

	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event)
	{
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event)
	{
		return true;
	}
}
