package com.huawei.aicopic.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The state of Editing photo
 */
public final class EditState {
    /**
     * One shared instance, created on the first getInstance call. Nothing in this class clears it,
     * so state set by one caller stays visible to the next until it is overwritten or reset.
     */
    private static EditState instance;
    private Bitmap bitmap;
    private Bitmap thumbnail;
    private RectF cropRect;
    private Matrix cropMatrix;
    private Matrix rotateMatrix;
    private Matrix scaleMatrix;
    private PointF centerPoint;
    private RectF originalRect;
    private RectF displayRect;
    private Rect imageRect;
    private Rect clipRect;
    private PointF touchPoint;
    private PointF downPoint;
    private PointF upPoint;
    private PointF lastPoint;
    /**
     * firstTime starts true and goes back to true on reset(). Only clearFirstTime sets it false.
     */
    private boolean firstTime = true;

    /**
     * Default Constructor
     */
    private EditState() {
    }

    /**
     * Get an EditState from the class
     *
     * @return EditState
     */
    public static EditState getInstance() {
        // Lazy creation: every caller after the first gets the same object back.
        if (instance == null) {
            instance = new EditState();
        }
        return instance;
    }

    /**
     * @param bitmap Bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // The bitmap is held by reference, so changes the caller makes to it show up in this
        // state.
        this.bitmap = bitmap;
    }

    /**
     * @param matrix Matrix
     */
    public void setCropMatrix(Matrix matrix) {
        // Matrices are stored by reference, so later edits to the passed Matrix change this state
        // too.
        this.cropMatrix = matrix;
    }

    /**
     * @param point PointF
     */
    public void setCenterPoint(PointF point) {
        centerPoint = point;
    }

    /**
     * @param rect Rect
     */
    public void setClipRect(Rect rect) {
        this.clipRect = rect;
    }

    /**
     * @param rect RectF
     */
    public void setCropRect(RectF rect) {
        this.cropRect = rect;
    }

    /**
     * @return Matrix
     */
    public Matrix getCropMatrix() {
        return cropMatrix;
    }

    /**
     * @param bm Bitmap
     */
    public void setThumbnail(Bitmap bm) {
        this.thumbnail = bm;
    }

    /**
     * @param matrix Matrix
     */
    public void setRotateMatrix(Matrix matrix) {
        this.rotateMatrix = matrix;
    }

    /**
     * @param point PointF
     */
    public void setTouchPoint(PointF point) {
        this.touchPoint = point;
    }

    /**
     * @param rect Rect
     */
    public void setImageRect(Rect rect) {
        this.imageRect = rect;
    }

    /**
     * @param rect RectF
     */
    public void setDisplayRect(RectF rect) {
        this.displayRect = rect;
    }

    /**
     * @return Matrix
     */
    public Matrix getRotateMatrix() {
        return rotateMatrix;
    }

    /**
     * @param matrix Matrix
     */
    public void setScaleMatrix(Matrix matrix) {
        this.scaleMatrix = matrix;
    }

    /**
     * @param point PointF
     */
    public void setDownPoint(PointF point) {
        this.downPoint = point;
    }

    /**
     * @param rect RectF
     */
    public void setOriginalRect(RectF rect) {
        this.originalRect = rect;
    }

    /**
     * @return Matrix
     */
    public Matrix getScaleMatrix() {
        return scaleMatrix;
    }

    /**
     * @param point PointF
     */
    public void setUpPoint(PointF point) {
        this.upPoint = point;
    }

    /**
     * @return RectF
     */
    public RectF getCropRect() {
        return cropRect;
    }

    /**
     * @param point PointF
     */
    public void setLastPoint(PointF point) {
        this.lastPoint = point;
    }

    /**
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return PointF
     */
    public PointF getCenterPoint() {
        return centerPoint;
    }

    /**
     * @return PointF
     */
    public PointF getTouchPoint() {
        return touchPoint;
    }

    /**
     * @return RectF
     */
    public RectF getDisplayRect() {
        return displayRect;
    }

    /**
     * @return RectF
     */
    public RectF getOriginalRect() {
        return originalRect;
    }

    /**
     * @return PointF
     */
    public PointF getDownPoint() {
        return downPoint;
    }

    /**
     * @return PointF
     */
    public PointF getUpPoint() {
        return upPoint;
    }

    /**
     * @return Rect
     */
    public Rect getClipRect() {
        return clipRect;
    }

    /**
     * @return Rect
     */
    public Rect getImageRect() {
        return imageRect;
    }

    /**
     * @return PointF
     */
    public PointF getLastPoint() {
        return lastPoint;
    }

    /**
     * reset the state of EditState
     */
    public void reset() {
        // Clears only the matrices and gesture points and sets firstTime back to true. bitmap,
        // thumbnail, cropRect and the other rects are kept, so the loaded image and its rects
        // survive a reset.
        cropMatrix = null;
        rotateMatrix = null;
        scaleMatrix = null;
        centerPoint = null;
        touchPoint = null;
        downPoint = null;
        upPoint = null;
        lastPoint = null;
        firstTime = true;
    }

    /**
     * @return Bitmap
     */
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /**
     * @return boolean
     */
    public boolean isFirstTime() {
        return firstTime;
    }

    /**
     * mark that the first time has passed
     */
    public void clearFirstTime() {
        // isFirstTime stays false from here until reset() runs.
        firstTime = false;
    }
}
