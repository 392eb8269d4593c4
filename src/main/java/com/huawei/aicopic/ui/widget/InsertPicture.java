/*
 * Draws one sticker over a photo in either of two views and keeps its placement in step across
 * three coordinate spaces held in the shared EditState: the crop matrix for the ORIGINAL view, the
 * rotate matrix for the SUPPLEMENT view, and the scale matrix in the photo's own pixels. onDraw
 * lazily creates the thumbnail, the photo-resolution copy, the matrices and their pivot points,
 * then draws the current mode's bitmap with a rotate handle and records hit rectangles.
 * onTouchEvent reads those rectangles, so it relies on at least one draw having run. Each drag or
 * handle gesture is applied to all three matrices, with the distances converted between spaces by
 * the fit rectangles. The sticker, the photo and both layouts have to be set before the first
 * draw.
 */
package com.huawei.aicopic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.aicopic.R;

public class InsertPicture extends ImageView {

	/**
	 * Position of the previous touch event in view coordinates. It is updated after every move, so
	 * each move applies only the step since the last one.
	 */
	private float downX;

	private float downY;

	private Bitmap originalBitmap;

	/**
	 * 0 draws the full-size sticker (ORIGINAL) and 1 draws the thumbnail (SUPPLEMENT). It stays -1
	 * until setMode is called.
	 */
	private int mode = -1;

	/**
	 * 0 means idle, 1 dragging the sticker body, and 2 scaling and rotating from the handle. It is
	 * set on down and cleared on up.
	 */
	private int touchState;

	private Bitmap stickerBitmap;

	private Drawable rotateIcon;

	/**
	 * Drawing areas of the ORIGINAL and SUPPLEMENT views. One is the real view and the other is
	 * derived in onDraw.
	 */
	private Rect firstRect;

	private Rect secondRect;

	/**
	 * Largest rectangles with the photo's aspect ratio inside firstRect and secondRect. Their
	 * widths give the factors that convert movement between the views and the photo.
	 */
	private Rect firstFitRect;

	private Rect secondFitRect;

	private Paint paint;

	private Context context;

	/**
	 * The heights of these two layouts are used when deriving the rectangle of the view not shown.
	 */
	private RelativeLayout relativeLayout;

	private LinearLayout linearLayout;

	/**
	 * Shared EditState, fetched in onDraw; it is null until the first draw.
	 */
	private EditState state;

	public InsertPicture(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("InsertPicture", "insertpicture oncreate");
		this.context = context;
		paint = new Paint();
	}

	/**
	 * Sets the alpha used to draw the sticker or thumbnail. The rotate handle is a Drawable drawn
	 * without this paint, so it is not affected.
	 */
	public final void setPaintAlpha(int i)
	{
		this.paint.setAlpha(i);
	}

	public final void setStickerBitmap(Bitmap bitmap) {
		this.stickerBitmap = bitmap;
	}

	public final void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public final void setRelativeLayout(RelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setOriginalBitmap(Bitmap originalBitmap) {
		this.originalBitmap = originalBitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(paint_flag);
		state = EditState.getInstance();
		Rect rect = new Rect();
		getDrawingRect(rect);
		// The view not being shown is taken to have its width and height swapped, with the two
		// layout heights moved from one dimension to the other. For example, a 1080x1700 rect with
		// layouts of 100 and 150 gives a 1950x830 rect.
		if (mode == ORIGINAL) {
			firstRect = rect;
			secondRect = new Rect(0, 0, rect.height() + relativeLayout.getHeight() + linearLayout.getHeight(),
					rect.width() - relativeLayout.getHeight() - linearLayout.getHeight());
		} else if (mode == SUPPLEMENT) {
			secondRect = rect;
			firstRect = new Rect(0, 0, rect.height() + relativeLayout.getHeight() + linearLayout.getHeight(),
					rect.width() - relativeLayout.getHeight() - linearLayout.getHeight());
		}

		firstFitRect = fitRect(firstRect);
		secondFitRect = fitRect(secondRect);
		int firstWidth;
		// Centres of the two rectangles, used to centre the sticker and the thumbnail the first
		// time.
		firstWidth = (firstRect.left + firstRect.right) / 2;
		int firstHeight;
		firstHeight = (firstRect.top + firstRect.bottom) / 2;
		int secondWidth;
		secondWidth = (secondRect.left + secondRect.right) / 2;
		int secondHeight;
		secondHeight = (secondRect.top + secondRect.bottom) / 2;

		// Factor from the ORIGINAL fit size to the SUPPLEMENT fit size, used to build the
		// thumbnail.
		float first = (float) secondFitRect.width() / firstFitRect.width();
		// Runs only until clearFirstTime is called. It builds the thumbnail at the view ratio and
		// a copy of the sticker at photo resolution.
		if (state.isFirstTime()) {
			int intWidth = (int) (first * stickerBitmap.getWidth());
			int intHeight = (int) (first * stickerBitmap.getHeight());
			Bitmap tmpBitmap = Bitmap.createBitmap(intWidth, intHeight, Bitmap.Config.ARGB_8888);
			Canvas tmpCanvas = new Canvas(tmpBitmap);
			Rect temp = new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
			Rect temp2 = new Rect(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());
			tmpCanvas.drawBitmap(stickerBitmap, temp, temp2, null);
			state.setThumbnail(tmpBitmap);
			// Sticker width in photo pixels: a 200px sticker on a 1080px-wide fit rect over a
			// 4000px-wide photo becomes 740px. The height keeps the sticker's aspect ratio.
			int bitmapSize = (int) ((float) stickerBitmap.getWidth() / firstFitRect.width() * originalBitmap.getWidth());
			int bitmapHeight = (int) ((float) (stickerBitmap.getHeight() * bitmapSize) / stickerBitmap.getWidth());
			Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas1 = new Canvas(bitmap);
			Rect rect2 = new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
			Rect rect3 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas1.drawBitmap(stickerBitmap, rect2, rect3, null);
			state.setBitmap(bitmap);
			state.clearFirstTime();
		}

		// Each null check below creates a default only once, so positions changed by touch
		// gestures survive later draws.
		if (state.getCropMatrix() == null) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(firstWidth - stickerBitmap.getWidth() / 2, firstHeight - stickerBitmap.getHeight() / 2);
			state.setCropMatrix(matrix);
		}

		if (state.getRotateMatrix() == null) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(secondWidth - state.getThumbnail().getWidth() / 2,
					secondHeight - state.getThumbnail().getHeight() / 2);
			state.setRotateMatrix(matrix);
		}

		// Pivot points for scaling and rotating: centerPoint in the ORIGINAL view and touchPoint
		// in the SUPPLEMENT view. Drags move them along with the sticker.
		if (state.getCenterPoint() == null) {
			PointF pointF = new PointF();
			pointF.set(firstRect.width() / 2, firstRect.height() / 2);
			state.setCenterPoint(pointF);
		}

		if (state.getTouchPoint() == null) {
			PointF pointF = new PointF();
			pointF.set(secondRect.width() / 2, secondRect.height() / 2);
			state.setTouchPoint(pointF);
		}

		RectF rectFSrc = new RectF(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
		RectF dst = new RectF(0, 0, state.getThumbnail().getWidth(), state.getThumbnail().getHeight());
		if (mode == ORIGINAL) {
			canvas.drawBitmap(stickerBitmap, state.getCropMatrix(), paint);
		} else if (mode == SUPPLEMENT) {
			canvas.drawBitmap(state.getThumbnail(), state.getRotateMatrix(), paint);
		}

		// Bounds of the sticker and thumbnail after their matrices are applied. They serve as drag
		// hit areas: displayRect in ORIGINAL mode and originalRect in SUPPLEMENT mode.
		RectF tmpRectF = new RectF();
		state.getCropMatrix().mapRect(tmpRectF, rectFSrc);
		state.setDisplayRect(tmpRectF);
		RectF rect4 = new RectF();
		state.getRotateMatrix().mapRect(rect4, dst);
		state.setOriginalRect(rect4);
		// The handle anchor defaults to the bitmap's bottom-right corner in bitmap coordinates.
		// Mapping it through the matrix on each draw keeps the handle on that corner as the
		// sticker turns.
		if (state.getDownPoint() == null) {
			PointF pointF = new PointF();
			pointF.set(stickerBitmap.getWidth(), stickerBitmap.getHeight());
			state.setDownPoint(pointF);
		}

		if (state.getUpPoint() == null) {
			PointF pointF = new PointF();
			pointF.set(state.getThumbnail().getWidth(), state.getThumbnail().getHeight());
			state.setUpPoint(pointF);
		}

		PointF rotateCenter = new PointF();
		float[] stickerPos = new float[] { state.getDownPoint().x, state.getDownPoint().y };
		float[] center = new float[2];
		state.getCropMatrix().mapPoints(center, stickerPos);
		rotateCenter.set(center[0], center[1]);

		rotateIcon = context.getResources().getDrawable(R.drawable.rotate);
		// Half the icon's intrinsic width is used on both axes, so each handle hit area is a
		// square centred on the mapped corner.
		int width = rotateIcon.getIntrinsicWidth() / 2;
		Rect rect6 = new Rect((int) (center[0] - width),
				(int) (center[1] - width),
				(int) (center[0] + width),
				(int) (center[1] + width));
		state.setClipRect(rect6);

		PointF rotatePoint = new PointF();
		stickerPos = new float[] { state.getUpPoint().x, state.getUpPoint().y };
		float[] rotateArr = new float[2];
		state.getRotateMatrix().mapPoints(rotateArr, stickerPos);
		rotatePoint.set(rotateArr[0], rotateArr[1]);
		Rect rect7 = new Rect((int) (rotateArr[0] - width),
				(int) (rotateArr[1] - width),
				(int) (rotateArr[0] + width),
				(int) (rotateArr[1] + width));
		state.setImageRect(rect7);

		// Only the handle for the current mode is drawn, but both handle hit rectangles are kept
		// up to date.
		if (mode == ORIGINAL) {
			rotateIcon.setBounds(state.getClipRect());
		} else if (mode == SUPPLEMENT) {
			rotateIcon.setBounds(state.getImageRect());
		}

		rotateIcon.draw(canvas);
		// lastPoint is the pivot in photo pixels and starts at the photo's centre. The scale
		// matrix first centres the photo-resolution sticker there.
		if (state.getLastPoint() == null) {
			PointF pointF = new PointF();
			Log.d("InsertPicture", "init bit center");
			pointF.set(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);
			state.setLastPoint(pointF);
		}

		if (state.getScaleMatrix() == null) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(state.getLastPoint().x - state.getBitmap().getWidth() / 2,
					state.getLastPoint().y - state.getBitmap().getHeight() / 2);
			state.setScaleMatrix(matrix);
		}
		// cropRect is the sticker's bounds in photo pixels.
		RectF rectF = new RectF(0, 0, state.getBitmap().getWidth(), state.getBitmap().getHeight());
		RectF determinantRect = new RectF();
		state.getScaleMatrix().mapRect(determinantRect, rectF);
		state.setCropRect(determinantRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch position relative to the view's top-left, taken from the raw coordinates minus the
		// view's location in the window.
		int[] array = new int[2];
		getLocationInWindow(array);
		float x = event.getRawX() - array[0];
		float y = event.getRawY() - array[1];
		if (mode == ORIGINAL) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				// The handle is tested before the body, so a touch on the overlapping corner
				// scales rather than drags. A touch on neither leaves touchState unchanged.
				if (state.getClipRect().contains((int) x, (int) y)) {
					touchState = 2;
				} else if (state.getDisplayRect().contains((int) x, (int) y)) {
					touchState = 1;
				}
				break;
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float xOffset = x - downX;
				float yOffset = y - downY;
				if (touchState == 1) {
					// Converts a step in this view to the photo and to the other view. With a
					// 1080px fit rect and a 4000px photo, a 10px drag moves the scale matrix by
					// about 37px.
					float dividendBitmap = (float) originalBitmap.getWidth() / firstFitRect.width();
					float dividendFit = (float) secondFitRect.width() / firstFitRect.width();
					state.getCropMatrix().postTranslate(xOffset, yOffset);
					state.getScaleMatrix().postTranslate(xOffset * dividendBitmap, yOffset * dividendBitmap);
					state.getRotateMatrix().postTranslate(xOffset * dividendFit, yOffset * dividendFit);
					state.getCenterPoint().set(state.getCenterPoint().x + xOffset, state.getCenterPoint().y + yOffset);
					float touchXOffset = xOffset / firstFitRect.width() * secondFitRect.width();
					float touchYOffset = yOffset / firstFitRect.height() * secondFitRect.height();
					state.getTouchPoint().set(state.getTouchPoint().x + touchXOffset, state.getTouchPoint().y + touchYOffset);
					// The y offset in photo pixels also uses widths. This matches the height ratio
					// up to rounding, because fit rects keep the photo's aspect ratio.
					float lastXOffset = xOffset / firstFitRect.width() * originalBitmap.getWidth();
					float lastYOffset = yOffset / firstFitRect.width() * originalBitmap.getWidth();
					state.getLastPoint().set(state.getLastPoint().x + lastXOffset, state.getLastPoint().y + lastYOffset);
				} else if (touchState == 2) {
					// Scale is the ratio of the touch's distance from the pivot after and before
					// this step; the angle is the change in its direction. A pivot at (500,500),
					// previous touch (600,500) and new touch (500,650) give scale 1.5 and 90
					// degrees. A step across the 0/360 boundary gives about -350, which turns the
					// same as +10.
					float distancePre = calcDistance(state.getCenterPoint().x, downX,
							state.getCenterPoint().y, downY);
					float distanceAfter = calcDistance(state.getCenterPoint().x, x, state.getCenterPoint().y, y);
					float scaleBitmap = distanceAfter / distancePre;

					float anglePre = calcAngle(state.getCenterPoint().x, downX, state.getCenterPoint().y, downY);
					float angleAfter = calcAngle(state.getCenterPoint().x, x, state.getCenterPoint().y, y);
					float winBitmap = angleAfter - anglePre;
					// The same scale and angle go to all three matrices, each around its own
					// pivot, so both views and the photo copy stay in step.
					state.getCropMatrix().postScale(scaleBitmap, scaleBitmap, state.getCenterPoint().x,
							state.getCenterPoint().y);
					state.getCropMatrix().postRotate(winBitmap, state.getCenterPoint().x, state.getCenterPoint().y);
					state.getRotateMatrix().postScale(scaleBitmap, scaleBitmap, state.getTouchPoint().x,
							state.getTouchPoint().y);
					state.getRotateMatrix().postRotate(winBitmap, state.getTouchPoint().x, state.getTouchPoint().y);

					state.getScaleMatrix().postScale(scaleBitmap, scaleBitmap, state.getLastPoint().x,
							state.getLastPoint().y);
					state.getScaleMatrix().postRotate(winBitmap, state.getLastPoint().x, state.getLastPoint().y);

				}
				// Redraws with the changed matrices, then takes this point as the base for the
				// next step.
				invalidate();
				downX = x;
				downY = y;
				break;
			default:
				break;
			}

		} else if (mode == SUPPLEMENT) {
			// Same gestures as above with the views' roles swapped. The thumbnail's handle and
			// bounds are hit-tested, and moves are converted from the SUPPLEMENT fit rect to the
			// other spaces.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				if (state.getImageRect().contains((int) x, (int) y)) {
					touchState = 2;
				} else if (state.getOriginalRect().contains((int) x, (int) y)) {
					touchState = 1;
				}
				break;
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				float xOffset = x - downX;
				float yOffset = y - downY;
				if (touchState == 1) {
					float dividendBitmap = (float) originalBitmap.getWidth() / secondFitRect.width();
					float dividendFit = (float) firstFitRect.width() / secondFitRect.width();
					state.getRotateMatrix().postTranslate(xOffset, yOffset);
					state.getScaleMatrix().postTranslate(xOffset * dividendBitmap, yOffset * dividendBitmap);
					state.getCropMatrix().postTranslate(xOffset * dividendFit, yOffset * dividendFit);
					state.getTouchPoint().set(state.getTouchPoint().x + xOffset, state.getTouchPoint().y + yOffset);
					float centerXOffset = xOffset / secondFitRect.width() * firstFitRect.width();
					float centerYOffset = yOffset / secondFitRect.height() * firstFitRect.height();
					state.getCenterPoint().set(state.getCenterPoint().x + centerXOffset, state.getCenterPoint().y + centerYOffset);
					float lastXOffset = xOffset / secondFitRect.width() * originalBitmap.getWidth();
					float lastYOffset = yOffset / secondFitRect.width() * originalBitmap.getWidth();
					state.getLastPoint().set(state.getLastPoint().x + lastXOffset, state.getLastPoint().y + lastYOffset);
				} else if (touchState == 2) {
					float distancePre = calcDistance(state.getTouchPoint().x, downX, state.getTouchPoint().y, downY);
					float distanceAfter = calcDistance(state.getTouchPoint().x, x, state.getTouchPoint().y, y);
					float scaleBitmap = distanceAfter / distancePre;

					float anglePre = calcAngle(state.getTouchPoint().x, downX, state.getTouchPoint().y, downY);
					float angleAfter = calcAngle(state.getTouchPoint().x, x, state.getTouchPoint().y, y);
					float winBitmap = angleAfter - anglePre;
					state.getCropMatrix().postScale(scaleBitmap, scaleBitmap, state.getCenterPoint().x,
							state.getCenterPoint().y);
					state.getCropMatrix().postRotate(winBitmap, state.getCenterPoint().x, state.getCenterPoint().y);

					state.getRotateMatrix().postScale(scaleBitmap, scaleBitmap, state.getTouchPoint().x,
							state.getTouchPoint().y);
					state.getRotateMatrix().postRotate(winBitmap, state.getTouchPoint().x, state.getTouchPoint().y);

					state.getScaleMatrix().postScale(scaleBitmap, scaleBitmap, state.getLastPoint().x,
							state.getLastPoint().y);
					state.getScaleMatrix().postRotate(winBitmap, state.getLastPoint().x, state.getLastPoint().y);

				}
				invalidate();
				downX = x;
				downY = y;
				break;
			default:
				break;
			}
		}
		// Consumes every event, so the view keeps receiving the move and up events of a gesture.
		return true;
	}

	// Largest rect at the origin that fits into originRect with the original bitmap's aspect ratio.
	private Rect fitRect(Rect originRect) {
		// If the target is relatively taller than the photo, the width limits the fit; otherwise
		// the height does. A 4000x3000 photo in a 1080x1700 rect gives 1080x810.
		float heightPercentage = (float) originalBitmap.getHeight() / originalBitmap.getWidth();
		float heightPercentageOrigin = (float) originRect.height() / originRect.width();
		Rect result = null;
		if (heightPercentageOrigin >= heightPercentage) {
			int width = originRect.width();
			int height = (int) ((float) (originalBitmap.getHeight() * width) / originalBitmap.getWidth());
			result = new Rect(0, 0, width, height);
		} else {
			int height = originRect.height();
			int width = (int) ((float) (originalBitmap.getWidth() * height) / originalBitmap.getHeight());
			result = new Rect(0, 0, width, height);
		}
		return result;
	}

	/**
	 * Euclidean distance; the arguments are both x values, then both y values.
	 */
	private static float calcDistance(float x1, float x2, float y1, float y2) {
		float xOffset = Math.abs(x1 - x2);
		float yOffset = Math.abs(y1 - y2);
		return (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
	}

	// Direction of the vector (x1, y1) -> (x2, y2) in degrees [0, 360); -1 for a zero-length vector.
	private static float calcAngle(float x1, float x2, float y1, float y2) {
		// Each quadrant adds its base angle to the arctangent measured from the nearer axis:
		// offset (-1, 1) gives 45 + 90 = 135. Because y grows downward on screen, angles increase
		// clockwise.
		float angle = -1;
		float xOffset = x2 - x1;
		float yOffset = y2 - y1;
		float xOffsetAbs = Math.abs(xOffset);
		float yOffsetAbs = Math.abs(yOffset);
		if (xOffset > 0 && yOffset > 0) {
			angle = (float) (Math.atan(yOffsetAbs / xOffsetAbs) * 180F / Math.PI);
		} else if (xOffset < 0 && yOffset > 0) {
			angle = (float) (Math.atan(xOffsetAbs / yOffsetAbs) * 180F / Math.PI) + 90F;
		} else if (xOffset < 0 && yOffset < 0) {
			angle = (float) (Math.atan(yOffsetAbs / xOffsetAbs) * 180F / Math.PI) + 180F;
		} else if (xOffset > 0 && yOffset < 0) {
			angle = (float) (Math.atan(xOffsetAbs / yOffsetAbs) * 180F / Math.PI) + 270F;
		} else if (xOffset > 0 && yOffset == 0) {
			angle = 0;
		} else if (yOffset > 0 && xOffset == 0) {
			angle = 90F;
		} else if (yOffset == 0 && xOffset < 0) {
			angle = 180F;
		} else if (xOffset == 0 && yOffset < 0) {
			angle = 270F;
		}
		return angle;
	}

	/**
	 * Values for mode.
	 */
	private static final int ORIGINAL = 0;

	private static final int SUPPLEMENT = 1;

	/**
	 * Applied to the canvas on each draw, so scaled and rotated bitmaps are filtered and
	 * anti-aliased.
	 */
	private static final PaintFlagsDrawFilter paint_flag = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
			| Paint.ANTI_ALIAS_FLAG);
}
