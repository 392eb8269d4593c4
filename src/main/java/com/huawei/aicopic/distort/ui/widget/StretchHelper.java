/*
 * Base for the stretch overlay: it holds slice handles in screen coordinates, draws them, and
 * manages 2x zoom and relayout, while subclasses supply the geometry for one axis. initialize must
 * run before draw, as it allocates the matrix, rects, paint and drawables. The first draw
 * snapshots the image matrix and calls computeBounds; requestUpdate makes the next draw re-apply
 * zoom and call layoutControls; toggleZoom scales and relays out at once. Subclasses' pickControl
 * and drag update the protected fields, and the get*Offset methods turn them into image pixels.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.aicopic.R;

public abstract class StretchHelper {
    private boolean zoomed;
    protected byte handleRadius;
    private boolean dragging;
    private boolean flipped;
    private Drawable controlDrawable;
    private Drawable centerDrawable;
    private int handleSize;
    private boolean locked;
    /**
     * Captured on the first draw and restored by toggleZoom when zooming out.
     */
    private Matrix originalMatrix;
    private boolean needsInit = true;
    private Paint linePaint;
    private boolean needsRefresh;

    protected ImageView imageView;
    /**
     * The centre's fraction of the slice, taken at pickControl so start and end drags keep the
     * centre in proportion.
     */
    protected float ratio;
    protected int startX;
    protected int startY;
    protected int endX;
    protected int endY;
    protected int centerX;
    protected int centerY;
    protected Rect imageBounds;
    protected Rect controlBounds;
    /**
     * Far ends of the two boundary lines drawn from the start and end handles; subclasses set them
     * so the lines run across the slice.
     */
    protected float topLeftX;
    protected float topLeftY;
    protected float bottomRightX;
    protected float bottomRightY;
    protected float scale;
    /**
     * Positions as fractions of the full control length, unaffected by zoom, so layoutControls can
     * restore them.
     */
    protected float startRatio;
    protected float endRatio;
    protected float centerRatio;
    protected float centerRatioY;

    // 0: move the whole slice, 1: start handle, 2: center handle, 3: end handle
    protected int dragMode = 0;

    private String className = getClass().getSimpleName();

    public StretchHelper(ImageView inView) {
        this.imageView = inView;
    }

    protected abstract void computeBounds();

    protected abstract void drag(float x, float y);

    protected final void draw(Canvas canvas) {
        canvas.save();
        if (needsInit) {
            originalMatrix.set(imageView.getImageMatrix());
            computeBounds();
            needsInit = !needsInit;
        }

        if (needsRefresh) {
            // When zoomed, the image is reset to FIT_CENTER to measure unzoomed bounds and then
            // zoomed 2x about their centre, rebuilding the zoom against the current layout.
            if (zoomed) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageMatrix(null);
                imageBounds = imageView.getDrawable().getBounds();
                RectF bounds = new RectF(imageBounds);
                Matrix matrix = imageView.getImageMatrix();
                matrix.mapRect(bounds);
                controlBounds.set(Math.round(bounds.left), Math.round(bounds.top),
                        Math.round(bounds.right), Math.round(bounds.bottom));
                matrix = new Matrix(matrix);
                matrix.postScale(2.0f, 2.0f, controlBounds.centerX(), controlBounds.centerY());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
            layoutControls();
            needsRefresh = !needsRefresh;
        }

        // Handles and lines turn half transparent while a drag is under way.
        if (dragging) {
            linePaint.setAlpha(127);
            centerDrawable.setAlpha(127);
        } else {
            linePaint.setAlpha(0xFF);
            centerDrawable.setAlpha(0xFF);
        }

        controlDrawable
                .setBounds(startX - handleSize, startY - handleSize, startX + handleSize, startY
                        + handleSize);
        controlDrawable.draw(canvas);
        // When locked, only the two end handles are drawn, without boundary lines or the centre
        // handle.
        if (!locked) {
            canvas.drawLine(startX, startY, topLeftX, topLeftY, linePaint);
            centerDrawable.setBounds(centerX - handleSize, centerY - handleSize, centerX
                    + handleSize, centerY + handleSize);
            centerDrawable.draw(canvas);
            canvas.drawLine(bottomRightX, bottomRightY, endX, endY, linePaint);

        }
        controlDrawable.setBounds(endX - handleSize, endY - handleSize, endX + handleSize, endY
                + handleSize);
        controlDrawable.draw(canvas);
    }

    protected abstract void pickControl(MotionEvent event);

    protected abstract void layoutControls();

    public final void toggleZoom(float x, float y) {

        // flipped and zoomed always change together; a touch outside the control bounds zooms
        // about their centre instead.
        if (flipped == false) {
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            if (!controlBounds.contains(Math.round(x), Math.round(y))) {
                x = controlBounds.centerX();
                y = controlBounds.centerY();
            }
            matrix.postScale(2.0f, 2.0f, x, y);
            imageView.setImageMatrix(matrix);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageMatrix(originalMatrix);
        }
        layoutControls();
        zoomed = !zoomed;
        flipped = !flipped;

    }

    protected abstract int getStartOffset();

    protected abstract int getEndOffset();

    protected abstract int getCenterOffset();

    public final void endDrag() {
        dragging = false;
    }

    protected final void beginDrag() {
        dragging = true;
    }

    public final void initialize() {
        originalMatrix = new Matrix();
        imageBounds = new Rect();
        controlBounds = new Rect();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFFDEDFDE);
        Resources resources = imageView.getContext().getResources();
        controlDrawable = resources.getDrawable(R.drawable.controlpointer);
        centerDrawable = resources.getDrawable(R.drawable.centercontrolpointer);
        // An intrinsic width of 48 gives handleSize 32; handleRadius holds it as a byte and serves
        // as view padding and control offset.
        handleSize = controlDrawable.getIntrinsicWidth() * 2 / 3;
        handleRadius = (byte) handleSize;
    }

    public final void unlock() {
        locked = false;

    }

    public final boolean isLocked() {
        return locked;

    }

    public final void toggleLock() {
        locked = !locked;
    }

    protected final void updateControlBounds() {
        RectF bounds = new RectF(imageBounds);
        Matrix matrix = imageView.getImageMatrix();
        matrix.mapRect(bounds);
        controlBounds.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds
                .right), Math.round(bounds.bottom));
    }

    public final int getHandleRadius() {
        return handleRadius;
    }

    protected final void requestUpdate() {
        needsRefresh = true;
    }

    protected final void resetDragMode() {
        dragMode = 0;
    }
}
