/*
 * Keeps a crop box in two coordinate spaces. cropRect, in image pixels, is the state, and update
 * derives drawRect, in view pixels, from it through the copied matrix. A touch goes through
 * hitTest to choose an edge code. resizeBy then turns view-pixel drags into image-pixel changes,
 * applies the aspect ratio, the size floor and the image bounds, and redraws. draw paints from
 * drawRect alone. setup must run before any other call, since update, hitTest and draw all use
 * matrix and drawRect.
 */
package com.huawei.aicopic.edit.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * One crop box over a CropImageView. cropRect is in image pixels, drawRect is cropRect mapped
 * through matrix into view pixels. hitTest returns 1 for a miss, 32 inside the box, otherwise an
 * OR of 2 (left), 4 (right), 8 (top) and 16 (bottom) for the edges within reach.
 */
public class CropBox {
    /** Touch reach of an edge, in view pixels. */
    private static final float EDGE_REACH = 20F;
    /** Smallest box side, in image pixels. */
    private static final float MIN_SIDE = 10F;
    private CropImageView view;
    private RectF imageRect;
    private CropMode mode = CropMode.None;
    private int aspectMode;
    private int imageWidth;
    private int imageHeight;
    private Paint outlinePaint = new Paint();
    private Paint shadePaint = new Paint();
    private Paint handlePaint = new Paint();
    /**
     * Held by reference from setup rather than copied, so resizeBy's in-place edits show in the
     * caller's RectF too.
     */
    public RectF cropRect;
    Rect drawRect;
    Matrix matrix;
    public boolean selected;
    /**
     * A locked box draws nothing, and hitTest reports it as a miss.
     */
    boolean locked;

    public CropBox(CropImageView view) {
        this.view = view;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setColor(0xFFFF8A00);
        shadePaint.setColor(0x88000000);
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(0xFFFFFFFF);
    }

    /**
     * Keeps a copy of the image matrix, since the view moves the box matrix on its own.
     */
    public void setup(Matrix imageMatrix, Rect imageBounds, RectF cropRect) {
        matrix = new Matrix(imageMatrix);
        imageRect = new RectF(imageBounds);
        this.cropRect = cropRect;
        update();
    }

    void update() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        // Rounded to whole pixels. hitTest, draw and the double-tap lookup all read this, so
        // update must follow any change to cropRect or matrix.
        drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    int hitTest(float x, float y) {
        if (locked) {
            return 1;
        }
        Rect r = drawRect;
        // An edge counts only within EDGE_REACH of the box's span on the other axis. With drawRect
        // (100,100,300,200), a touch at (110,105) hits the left and top edges, giving 10;
        // (200,150) hits no edge but lands inside, giving 32; (400,150) gives 1.
        boolean withinY = y >= r.top - EDGE_REACH && y < r.bottom + EDGE_REACH;
        boolean withinX = x >= r.left - EDGE_REACH && x < r.right + EDGE_REACH;
        int hit = 0;
        if (withinY && Math.abs(r.left - x) < EDGE_REACH) {
            hit |= 2;
        }
        if (withinY && Math.abs(r.right - x) < EDGE_REACH) {
            hit |= 4;
        }
        if (withinX && Math.abs(r.top - y) < EDGE_REACH) {
            hit |= 8;
        }
        if (withinX && Math.abs(r.bottom - y) < EDGE_REACH) {
            hit |= 16;
        }
        // Inside counts only when no edge is in reach, so a touch near an edge resizes rather than
        // moves.
        if (hit == 0 && r.contains((int) x, (int) y)) {
            hit = 32;
        }
        return hit == 0 ? 1 : hit;
    }

    void setMode(CropMode cropMode) {
        if (cropMode != mode) {
            mode = cropMode;
            view.invalidate();
        }
    }

    void setAspectMode(int i) {
        aspectMode = i;
    }

    /** Receives the source image width (used by aspect mode 4). */
    void setDimMode(int i) {
        imageWidth = i;
    }

    /** Receives the source image height (used by aspect mode 4). */
    void setStyleMode(int i) {
        imageHeight = i;
    }

    /** Height over width for the spinner's aspect modes, or 0 for free resizing (mode 0). */
    private float aspectRatio() {
        switch (aspectMode) {
            case 1:
                return 2F / 3F;
            case 2:
                return 3F / 4F;
            case 3:
                return 1F;
            case 4:
                return (float) imageHeight / imageWidth;
            case 5:
                return 480F / 800F;
            case 6:
                return 800F / 960F;
            default:
                return 0F;
        }
    }

    /**
     * dx and dy are view pixels since the last move. Code 32 moves the box; other codes grow the
     * edges hit, the opposite edge staying put (both sides grow when neither was hit). The box
     * stays inside the image.
     */
    void resizeBy(int hitCode, float dx, float dy) {
        Matrix inverse = new Matrix();
        // Inverts the image-to-view matrix. mapVectors ignores translation, so a 30-pixel drag at
        // scale 2 becomes 15 image pixels.
        matrix.invert(inverse);
        float[] d = {dx, dy};
        inverse.mapVectors(d);
        RectF r = cropRect;
        if (hitCode == 32) {
            r.offset(d[0], d[1]);
        } else {
            // Dragging the left or top edge outward gives a negative delta, so its sign flips to
            // make growth positive. Left wins over right when both were hit.
            float gw = (hitCode & 2) != 0 ? -d[0] : (hitCode & 4) != 0 ? d[0] : 0F;
            float gh = (hitCode & 8) != 0 ? -d[1] : (hitCode & 16) != 0 ? d[1] : 0F;
            float ratio = aspectRatio();
            if (ratio > 0F) {
                // The larger change drives the other: with ratio 1, a gw of 15 and a gh of 4
                // become 15 and 15.
                if (Math.abs(gw) * ratio >= Math.abs(gh)) {
                    gh = gw * ratio;
                } else {
                    gw = gh / ratio;
                }
            }
            float w = r.width() + gw;
            float h = r.height() + gh;
            // Shrinks both sides by one factor, which keeps the ratio, when the box would outgrow
            // the image: an image 400 wide and a w of 500 give a fit of 0.8.
            float fit = Math.min(1F, Math.min(imageRect.width() / w, imageRect.height() / h));
            w *= fit;
            h *= fit;
            // A box that would be too small leaves cropRect as it was and skips the redraw.
            if (w < MIN_SIDE || h < MIN_SIDE) {
                return;
            }
            // The edge opposite the hit is the anchor; when neither edge on an axis was hit, the
            // box grows about its centre.
            float left = (hitCode & 2) != 0 ? r.right - w : (hitCode & 4) != 0 ? r.left : r.centerX() - w / 2F;
            float top = (hitCode & 8) != 0 ? r.bottom - h : (hitCode & 16) != 0 ? r.top : r.centerY() - h / 2F;
            r.set(left, top, left + w, top + h);
        }
        // Shifts the box back inside imageRect: a left of -5 moves it 5 to the right. Moves skip
        // the fit step, so this shift alone keeps them in bounds.
        r.offset(Math.max(0F, imageRect.left - r.left) + Math.min(0F, imageRect.right - r.right),
                Math.max(0F, imageRect.top - r.top) + Math.min(0F, imageRect.bottom - r.bottom));
        update();
        view.invalidate();
    }

    /** Shades the view outside the box, outlines it, and marks a selected box's edges. */
    void draw(Canvas canvas) {
        if (locked) {
            return;
        }
        canvas.save();
        // Clips out the box so the shade covers only the area around it. save and restore keep
        // that clip from reaching the outline and handles.
        canvas.clipRect(drawRect, Region.Op.DIFFERENCE);
        canvas.drawPaint(shadePaint);
        canvas.restore();
        canvas.drawRect(drawRect, outlinePaint);
        if (selected) {
            Rect r = drawRect;
            canvas.drawCircle(r.left, r.centerY(), 8F, handlePaint);
            canvas.drawCircle(r.right, r.centerY(), 8F, handlePaint);
            canvas.drawCircle(r.centerX(), r.top, 8F, handlePaint);
            canvas.drawCircle(r.centerX(), r.bottom, 8F, handlePaint);
        }
    }
}
