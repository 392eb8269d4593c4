/*
 * Draws and edits a circular crop region over an ImageView and converts it between view pixels and
 * image pixels. Call initPaintsAndDrawables first, because it creates the rects, matrix and
 * drawables the other methods use. setImageSize then places a centred starting circle, and hitTest
 * decides whether a touch moves the circle, grows it or misses it. moveOrResize applies the drag,
 * and drawCrop paints the outline and handle. computeRelativeCrop stores the crop in image space
 * so applyRelativeCrop can map it back after the displayed image changes, such as when drawCrop
 * doubles the zoom.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.huawei.aicopic.R;

public final class CropOverlayHelper {
	/**
	 * Centre of the handle drawable, kept on the circle's left edge at its vertical middle, and
	 * moved along with the circle during a drag.
	 */
	private PointF handleCenter = new PointF();
	private Rect cropRectInt;
	private CircleHitArea touchHelper;
	private RectF displayRect;
	private RectF normalizedCropRect;
	private boolean firstLayout = true;
	private DragMode cropMode = DragMode.None;
	ImageView imageView;
	private Matrix imageMatrix;
	private RectF imageBounds;
	private RectF cropRect;
	private int alpha;
	private int red;
	private int green;
	private int blue;
	private Paint borderPaint = new Paint();
	private Paint shadePaint = new Paint();
	private Drawable handleDrawable;
	private Drawable pointDrawable;
	private int handleHalfWidth;
	private int handleHalfHeight;
	private int pointHalfHeight;
	/**
	 * Pixel margin around the circle's edge, used by hitTest to split the inner Move zone from the
	 * Grow ring.
	 */
	private final float touchSlop = 15F;
	/**
	 * The four rel*Ratio fields hold the crop in image pixels, written by computeRelativeCrop and
	 * read by applyRelativeCrop.
	 */
	private float relLeftRatio;
	private float relTopRatio;
	private float relWidthRatio;
	private float relHeightRatio;
	private float originalWidth;
	private boolean isZoomedIn;
	/**
	 * Holds a copy of the first matrix passed to setImageMatrix; later calls never replace it.
	 */
	private Matrix savedMatrix;
	private boolean needsRecalc = false;
	private Handler handler = new Handler();
	private Path circlePath = new Path();
	private Runnable invalidateTask = new InvalidateRunnable(this);
	
	public CropOverlayHelper(ImageView view){
		imageView = view;
	}

	public final void setImageSize(float width, float height) {
		originalWidth = width;
		imageBounds.set(0, 0, width, height);
		RectF bounds = new RectF(imageBounds);
		imageMatrix.mapRect(bounds);
		displayRect.set(bounds);
		// The starting square's side is two fifths of the smaller displayed side, centred on the
		// display. For example, a 1000x600 display gives a 240 px square from (380,180).
		float squareEdge = Math.min(displayRect.height(), displayRect.width()) * 2.0F / 5.0F;
		float left = displayRect.centerX() - squareEdge / 2.0F;
		float top = displayRect.centerY() - squareEdge / 2.0F;
		cropRect.set(left, top, left + squareEdge, top + squareEdge);
		cropRectInt = toIntRect();
		// The one pixel inward keeps the handle centre just inside the circle's bounding box.
		handleCenter.set(cropRectInt.left + 1, cropRectInt.centerY());
	}

	public final void drawCrop(Canvas canvas) {
		canvas.save();
		if (needsRecalc) {
			if (isZoomedIn) {
				// Switching to FIT_CENTER with a null matrix makes the view compute a fresh fit
				// matrix. The mapped drawable bounds then give the unzoomed display rect, and the
				// view is doubled about its centre under MATRIX scale type.
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageMatrix(null);
				imageBounds.set(imageView.getDrawable().getBounds());
				imageMatrix = imageView.getImageMatrix();
				displayRect = new RectF(imageBounds);
				imageMatrix.mapRect(displayRect);
				Matrix newMatrix = new Matrix(imageMatrix);
				newMatrix.postScale(2.0F, 2.0F, displayRect.centerX(), displayRect.centerY());
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
				imageView.setImageMatrix(newMatrix);
			}
			// Places the stored image-space crop onto the newly laid-out image.
			applyRelativeCrop();
			needsRecalc = !needsRecalc;
		}
		// The circle's radius is half the integer crop width; the path is an outline of the crop
		// square's inscribed circle.
		circlePath.addCircle(cropRectInt.centerX(), cropRectInt.centerY(), cropRectInt.width() >> 1, Path.Direction.CW);
		canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
		canvas.restore();
		canvas.drawPath(circlePath, borderPaint);
		handleDrawable.setBounds((int) (handleCenter.x - handleHalfWidth), (int) (handleCenter.y - handleHalfHeight),
				(int) (handleCenter.x + handleHalfWidth), (int) (handleCenter.y + handleHalfHeight));
		handleDrawable.draw(canvas);
		canvas.save();
		// addCircle appends to the path, so it is reset after every frame to stop circles from
		// piling up.
		circlePath.reset();
	}

	private Rect toIntRect() {
		return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right),
				Math.round(cropRect.bottom));
	}

	public final void setImageMatrix(Matrix matrix) {
		imageMatrix = matrix;
		// Copies the first matrix only, so getSavedMatrix always returns the initial layout.
		if (savedMatrix == null)
			savedMatrix = new Matrix(matrix);
	}

	public final void setCropMode(DragMode mode) {
		if (cropMode != mode) {
			cropMode = mode;
			imageView.invalidate();
		}
	}

	public final void moveOrResize(DragMode mode, float distX, float distY, float posX, float posY) {
		if (mode != DragMode.None) {
			if (mode == DragMode.Move) {
				// Move translates both the rect and the handle by the same scroll distance.
				cropRect.offset(distX, distY);
				cropRectInt = toIntRect();
				handleCenter.offset(distX, distY);
			} else {
				// Grow the circle so its edge follows the touch point
				float scale = cropRect.width() / cropRectInt.width();
				double hypotenuse = Math.sqrt(Math.pow(cropRectInt.centerX() - scale * posX, 2D)
						+ Math.pow(cropRectInt.centerY() - scale * posY, 2D));
				float offset = (float) (hypotenuse - cropRectInt.width() / 2);
				handleCenter.set((int) (posX * scale), (int) (scale * posY));
				RectF newCropRect = new RectF(cropRect);
				newCropRect.inset(-offset, -offset);
				cropRect.set(newCropRect);
				cropRectInt = toIntRect();
			}
			// Invalidation is posted rather than called directly, so it runs on the handler's
			// thread.
			handler.post(invalidateTask);
		}
	}

	public final Matrix getSavedMatrix() {
		return savedMatrix;
	}

	public final DragMode hitTest(float x, float y) {
		// The circle is tested twice: radius minus touchSlop gives Move, radius plus touchSlop
		// gives Grow. With width 200, that is under 85 px for Move and under 115 px for Grow.
		touchHelper.setCenterX(cropRectInt.centerX());
		touchHelper.setCenterY(cropRectInt.centerY());
		touchHelper.setRadius(cropRectInt.width() / 2 - touchSlop);
		DragMode mode = DragMode.None;
		if (touchHelper.isHit(x, y))
			mode = DragMode.Move;
		else {
			touchHelper.setRadius(cropRectInt.width() / 2 + touchSlop);
			if (touchHelper.isHit(x, y))
				mode = DragMode.Grow;
			else
				mode = DragMode.None;
		}
		return mode;
	}

	// Maps the crop rectangle from view coordinates back to image coordinates
	public final RectF computeRelativeCrop() {
		displayRect = getDisplayRect();
		// ratio is displayed pixels per image pixel. For example, a 500 px wide display of a 1000
		// px image gives 0.5, so a crop starting 50 px right of the display's left edge maps to
		// image x 100.
		float ratio = displayRect.width() / originalWidth;
		float cropWidth = cropRect.width();
		float cropHeight = cropRect.height();
		relWidthRatio = cropWidth / ratio;
		relHeightRatio = cropHeight / ratio;
		float leftDiff = cropRect.left - displayRect.left;
		float topDiff = cropRect.top - displayRect.top;
		relLeftRatio = leftDiff / ratio;
		relTopRatio = topDiff / ratio;
		normalizedCropRect.set(relLeftRatio, relTopRatio, relLeftRatio + relWidthRatio, relTopRatio + relHeightRatio);
		return normalizedCropRect;
	}

	public final RectF getDisplayRect() {
		RectF displayRect;
		// The first call reuses the rect set by setImageSize; every later call maps imageBounds
		// through the current matrix.
		if (firstLayout) {
			firstLayout = false;
			displayRect = this.displayRect;
		} else {
			displayRect = new RectF(imageBounds);
			imageMatrix.mapRect(displayRect);
		}
		return displayRect;
	}

	// Maps the stored image-space crop onto the currently displayed image
	public final void applyRelativeCrop() {
		displayRect = getDisplayRect();
		// Inverse of computeRelativeCrop: image offsets are multiplied by the displayed scale and
		// added to the display's top-left corner.
		float ratio = displayRect.width() / imageBounds.width();
		float left = displayRect.left + relLeftRatio * ratio;
		float top = displayRect.top + relTopRatio * ratio;
		float right = left + ratio * relWidthRatio;
		float bottom = top + ratio * relHeightRatio;
		cropRect.set(left, top, right, bottom);
		cropRectInt = toIntRect();
		handleCenter.set(cropRectInt.left, cropRectInt.centerY());
	}

	public final void toggleZoom() {
		isZoomedIn = !isZoomedIn;
	}
	
	public final boolean overlapsDisplay() {
		return RectF.intersects(displayRect, cropRect);
	}
	
	public final void requestRecalc() {
		needsRecalc = true;
	}
	
	public final void initPaintsAndDrawables() {
		touchHelper = new CircleHitArea();
		cropMode = DragMode.None;
		cropRectInt = new Rect();
		imageMatrix = new Matrix();
		imageBounds = new RectF();
		cropRect = new RectF();
		normalizedCropRect = new RectF();
		displayRect = new RectF();
		shadePaint.setARGB(alpha, red, green, blue);
		borderPaint.setStrokeWidth(3F);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(0xffc0c0c0);
		Resources resources = imageView.getResources();
		handleDrawable = resources.getDrawable(R.drawable.camera_crop_width);
		handleHalfWidth = handleDrawable.getIntrinsicWidth() >> 1;
		// Height is set from the width, so the handle is drawn in a square box.
		handleHalfHeight = handleHalfWidth;
		pointDrawable = resources.getDrawable(R.drawable.point);
		pointHalfHeight = pointDrawable.getIntrinsicHeight() >> 1;
	}
}
