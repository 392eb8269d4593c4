/*
 * Lets the user paint a mask over a source bitmap and shows the source with that mask applied.
 * Strokes go into mosaicBitmap through mosaicCanvas. onDraw and getResultBitmap draw sourceBitmap
 * and then mosaicBitmap with the DST_OUT maskPaint inside a saved layer, so painted areas cut
 * holes in the source through which the view's own image shows. Each finished stroke is kept as a
 * MosaicPath with its brush size; historyIndex marks the last applied stroke, undo and redo move
 * it, and a new stroke drops everything after it. setup must run before any drawing or touch.
 */
package com.huawei.aicopic.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.aicopic.edit.view.crop.ChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MosaicImageView extends ImageView {
    private ChangeListener editListener;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;
    private Bitmap mosaicBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private Matrix imageMatrix;

    /**
     * DST_OUT paint used to punch the mask into the source layer.
     */
    Paint maskPaint;

    RectF bitmapRect;

    /**
     * Bitmap bounds in view coordinates, recomputed on every onDraw; the gesture listener maps
     * touches with it.
     */
    RectF displayRect;

    Path currentPath;

    Paint strokePaint;

    Canvas mosaicCanvas;

    PorterDuffXfermode eraseMode;

    private PorterDuffXfermode clearMode;

    private GestureDetector gestureDetector;

    /**
     * Displayed size divided by bitmap size; stays -1 until the first onDraw.
     */
    float scale = -1.0F;

    private List<MosaicPath> paths = new ArrayList<MosaicPath>();

    /**
     * Index of the last applied stroke in paths; undo can bring it to -1.
     */
    private int historyIndex;

    private int brushSize = 30;

    float downX;

    float downY;

    /**
     * Set by onScroll once a stroke has actually drawn; the up handler records the stroke and
     * clears the flag.
     */
    boolean drawing;

    public MosaicImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * point to upper step.
     */
    public final void undo() {
        // Does nothing when no stroke is applied or the index is out of range.
        if (historyIndex < 0 || historyIndex > paths.size() - 1) {
            return;
        }
        // CLEAR erases the stroke's area, one pixel wider than its size to cover the antialiased
        // edge.
        strokePaint.setXfermode(clearMode);
        MosaicPath mosaicPath = paths.get(historyIndex);
        Path path = mosaicPath.getPath();
        int size = mosaicPath.getSize();
        strokePaint.setStrokeWidth(size + 1);
        mosaicCanvas.drawPath(path, strokePaint);
        strokePaint.setXfermode(null);
        // Earlier strokes are redrawn because the clear also wiped any part of them that
        // overlapped the undone stroke.
        for(int i = 0; i < historyIndex; i++){
            mosaicPath = paths.get(i);
            path = mosaicPath.getPath();
            strokePaint.setStrokeWidth(mosaicPath.getSize());
            mosaicCanvas.drawPath(path, strokePaint);
        }
        invalidate();
        // Restores the current brush width after the replays changed it.
        strokePaint.setStrokeWidth(brushSize);
        --historyIndex;
    }

    /**
     * set brush size.
     * @param size size
     */
    public final void setBrushSize(final int size) {
        brushSize = size;
        strokePaint.setStrokeWidth(brushSize);
    }

    /**
     * set values.
     * @param bitmap bitmap
     * @param width width
     * @param height height
     */
    public final void setup(final Bitmap bitmap, final int width, final int height) {
        bitmapWidth = width;
        bitmapHeight = height;
        sourceBitmap = bitmap;
        eraseMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint = new Paint();
        maskPaint.setXfermode(eraseMode);

        bitmapRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        displayRect = new RectF(bitmapRect);

        currentPath = new Path();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(brushSize);

        // Mask sized to the bitmap and starting fully transparent, so nothing is cut out at first.
        mosaicBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        mosaicCanvas = new Canvas(mosaicBitmap);
        mosaicCanvas.drawColor(Color.TRANSPARENT);

        MosaicGestureListener mosaicGestureListener = new MosaicGestureListener(this);

        gestureDetector = new GestureDetector(mosaicGestureListener);
    }

    /**
     * set edit change listener.
     * @param listener listener
     */
    public final void setEditListener(final ChangeListener listener) {
        editListener = listener;
    }

    /**
     * point to lower step.
     */
    public final void redo() {
        // Moves forward one step; at the end it puts the index back on the last stroke and draws
        // nothing.
        ++historyIndex;
        if (historyIndex > paths.size() - 1) {
            historyIndex = paths.size() - 1;
            return;
        }
        MosaicPath mosaicPath = paths.get(historyIndex);
        Path path = mosaicPath.getPath();
        strokePaint.setStrokeWidth(mosaicPath.getSize());
        mosaicCanvas.drawPath(path, strokePaint);
        invalidate();
        strokePaint.setStrokeWidth(brushSize);

    }

    /**
     * history is null or not.
     * @return boolean
     */
    public final boolean isHistoryEmpty() {
        return historyIndex < 0;
    }

    /**
     * is it the end of the same history or not.
     * @return boolean
     */
    public final boolean isAtEnd() {
        return historyIndex == paths.size() - 1;
    }

    /**
     * get brush size.
     * @return size
     */
    public final int getBrushSize() {
        return brushSize;
    }

    /**
     * get resultBitmap , mix two bitmap in current canvas.
     * @return resultBitmap
     */
    public final Bitmap getResultBitmap() {
        // Draws into resultBitmap, the bitmap given to setImageBitmap, so that bitmap is changed
        // in place and returned. The source goes over it with the mask holes, at bitmap scale with
        // no matrix.
        Canvas canvas = new Canvas(resultBitmap);
        int cnt = canvas.saveLayer(bitmapRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(mosaicBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(cnt);
        return resultBitmap;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        imageMatrix = getImageMatrix();
        displayRect.set(bitmapRect);
        imageMatrix.mapRect(displayRect);
        // For example, a bitmap 1000 wide shown 500 wide gives a scale of 0.5.
        scale = displayRect.width() / bitmapRect.width();
        int cnt = canvas.saveLayer(displayRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(sourceBitmap, imageMatrix, null);
        canvas.drawBitmap(mosaicBitmap, imageMatrix, maskPaint);
        canvas.restoreToCount(cnt);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only drags that moved far enough to draw are recorded; taps add no history.
                if (drawing) {
                    // Drops strokes after historyIndex: with 5 paths and index 2, paths 4 and 3
                    // are removed.
                    if (historyIndex < paths.size() - 1) {
                        for (int j = paths.size() - 1; j > historyIndex; --j) {
                            paths.remove(j);
                        }
                    }
                    MosaicPath mosaicPath = new MosaicPath(this);
                    mosaicPath.setPath(currentPath);
                    mosaicPath.setSize(brushSize);
                    paths.add(mosaicPath);
                    historyIndex = paths.size() - 1;
                    // Flag is reset and the listener is told the history changed.
                    drawing = !drawing;
                    editListener.onChanged();
                }
                break;
            default:
                break;
        }
        // Every event, including the up, also goes to the detector that feeds
        // MosaicGestureListener.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Kept so that getResultBitmap composes into this same bitmap.
        resultBitmap = bitmap;
    }
}
