/*
 * Tracks the screen rectangle of a touch-editable item, together with the matrix that maps its
 * first rectangle to its current pose. setBounds and move shift the rectangle and recompute its
 * center and size. scaleAndRotate turns a pair of touch points into a scale and an angle about the
 * center, folds them into the shared matrix and rebuilds the bounds from it. Hit testing uses the
 * bounds through contains, or a 40-pixel handle square that getTouchRect places and touchContains
 * reads. Subclasses do the drawing.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public abstract class BubbleItem {

    private Paint paint;
    private Drawable drawable;
    private TextPaint textPaint;
    private boolean visible;
    private boolean locked;
    private boolean selected;

    private float textSize = 12.0f;
    private Matrix matrix;
    private float scale;
    private double rotation;
    private float centerX;
    private float centerY;
    private RectF srcRect;
    private RectF dstRect = new RectF();
    private Rect touchRect = new Rect();

    private float left;
    private float top;
    private float right;
    private float bottom;
    private float width;
    private float height;

    public BubbleItem() {

    }

    public abstract void draw(Canvas canvas);

    public final Drawable getDrawable() {
        return drawable;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Width and height use absolute differences, so swapped edges still give positive sizes. The
     * center is the midpoint, and scaleAndRotate pivots about it.
     */
    public final void setBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.centerX = (this.left + this.right) / 2.0f;
        this.centerY = (this.top + this.bottom) / 2.0f;
        this.width = Math.abs(this.right - this.left);
        this.height = Math.abs(this.bottom - this.top);
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setTextPaint(TextPaint paint) {
        this.textPaint = paint;
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * 判断手指坐标是否在图片的矩形范围内
     *
     * @param touchX 手指横坐标
     * @param touchY 手指纵坐标
     * @return 是否在矩形范围内
     */
    public boolean contains(float touchX, float touchY) {
        // Edges count as inside. After a rotation the bounds are the axis-aligned box around the
        // rotated rect, so a corner of that box outside the rotated shape still hits.
        return touchX >= this.left && touchX <= this.right && touchY >= this.top
            && touchY <= this.bottom;
    }

    public final float getLeft() {
        return left;
    }

    public final float getTop() {
        return top;
    }

    /**
     * 以中心点为锚点进行缩放和旋转
     *
     * @param scaleX 当前触点的横坐标
     * @param scaleY 当前触点的纵坐标
     * @param rotateX 上一触点的横坐标
     * @param rotateY 上一触点的纵坐标
     */
    public final void scaleAndRotate(float scaleX, float scaleY, float rotateX, float rotateY) {
        // The starting bounds are captured on the first call only. Every later call maps that rect,
        // shifted by any moves, through the matrix, which keeps growing. The matrix is read directly, so getMatrix
        // must have been called before this.
        if (srcRect == null) {
            this.srcRect = new RectF(this.left, this.top, this.right, this.bottom);
        }
        // Scale is the ratio of the current and previous touch distances from the center, and
        // rotation is the change in their direction angles. Example: center (100,100), previous
        // touch (150,100) and current (100,200) give distances 50 and 100, so scale 2, and angles
        // 0 and 90, so a 90 degree turn.
        float distance = (float) Math.sqrt((rotateX - centerX) * (rotateX - centerX) + (rotateY
            - centerY) * (rotateY - centerY));
        this.scale =
            (float) Math.sqrt((scaleX - centerX) * (scaleX - centerX) + (scaleY - centerY)
                * (scaleY - centerY)) / distance;
        float angle2 = angleBetween(centerX, rotateX, centerY, rotateY);
        float angle1 = angleBetween(centerX, scaleX, centerY, scaleY);
        this.rotation = angle1 - angle2;

        // Scale and rotation are posted onto what the matrix already holds, so each call adds only
        // the change since the previous touch point.
        matrix.postScale(getSafeScale(), getSafeScale(), centerX, centerY);
        matrix.postRotate((float) rotation, centerX, centerY);

        // Mapping the fixed starting rect, and not the previous box, keeps repeated rotations from
        // inflating the bounds step by step.
        matrix.mapRect(dstRect, srcRect);

        left = dstRect.left;
        top = dstRect.top;
        right = dstRect.right;
        bottom = dstRect.bottom;
        width = Math.abs(right - left);
        height = Math.abs(bottom - top);
        centerX = (left + right) / 2.0f;
        centerY = (top + bottom) / 2.0f;

        // Reset because this step's values already live in the matrix.
        rotation = 0;
        scale = 1;
    }

    /**
     * 平移
     *
     * @param dx 横坐标偏差值
     * @param dy 纵坐标偏差值
     */
    public final void move(float dx, float dy) {
        // Once a starting rect exists, the screen delta goes through the inverse matrix, so that
        // shifting the starting rect and mapping it again moves the bounds by exactly dx, dy.
        // mapVectors ignores translation, so only scale and rotation are undone. Example: with a
        // matrix scaling by 2, dx 10 shifts the starting rect by 5. If the matrix cannot be
        // inverted, the raw delta is used.
        if (srcRect != null) {
            float[] delta = {dx, dy};
            Matrix inverse = new Matrix();
            if (matrix.invert(inverse)) {
                inverse.mapVectors(delta);
            }
            srcRect.offset(delta[0], delta[1]);
        }
        setBounds(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    /**
     * 获取安全的缩放比例
     *
     * @return 缩放比例
     */
    private float getSafeScale() {
        return scale == 0 ? 1 : scale;
    }

    /**
     * @return the paint
     */
    public final Paint getPaint() {
        // Created lazily, with anti-aliasing, when no paint was set.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        return paint;
    }

    /**
     * @return the touchRect
     */
    public final Rect getTouchRect() {
        // Places a 40-pixel square beside one corner of the bounds, facing the split point at half
        // of BubbleConstants.marginX and marginY. A center in the top-left quadrant puts it below
        // and right of the bottom-right corner. A center in the bottom-right quadrant puts it
        // above and left of the top-left corner. Coordinates are truncated to int.
        if (centerX < BubbleConstants.marginX / 2 && centerY < BubbleConstants.marginY / 2) {
            touchRect.left = (int) right;
            touchRect.top = (int) bottom;
            touchRect.right = (int) right + 40;
            touchRect.bottom = (int) bottom + 40;
        }
        else if (centerX >= BubbleConstants.marginX / 2 && centerY < BubbleConstants.marginY / 2) {
            touchRect.left = (int) left - 40;
            touchRect.top = (int) bottom;
            touchRect.right = (int) left;
            touchRect.bottom = (int) bottom + 40;
        }
        else if (centerX < BubbleConstants.marginX / 2 && centerY >= BubbleConstants.marginY / 2) {
            touchRect.left = (int) right;
            touchRect.top = (int) top - 40;
            touchRect.right = (int) right + 40;
            touchRect.bottom = (int) top;
        }
        else {
            touchRect.left = (int) left - 40;
            touchRect.top = (int) top - 40;
            touchRect.right = (int) left;
            touchRect.bottom = (int) top;
        }
        return touchRect;
    }

    /**
     * @return the visible
     */
    public final boolean isVisible() {
        return visible;
    }

    public final boolean touchContains(float x, float y) {
        // Tests against the square last built by getTouchRect. Before any such call the rect is
        // empty and nothing hits.
        return touchRect.contains((int) x, (int) y);
    }

    /**
     * @return the matrix
     */
    public final Matrix getMatrix() {
        if (matrix == null) {
            matrix = new Matrix();
        }
        return matrix;
    }

    /**
     * @return the locked
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * @param locked the locked to set
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @return the selected
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 从(x1, y1)指向(x2, y2)的方向角（单位为度），无法确定时返回-1
     */
    private static float angleBetween(float x1, float x2, float y1, float y2) {
        // Angles run from the +x axis toward +y, which is clockwise on screen where y grows
        // downward, in [0, 360). Mixed-sign cases take atan of x over y and add 90 or 270: dx -1,
        // dy 1 gives 135, and dx 1, dy -1 gives 315.
        float endX = x2 - x1;
        float endY = y2 - y1;
        float absX = Math.abs(endX);
        float absY = Math.abs(endY);
        if (endX * endY > 0) {
            float otherAngle = (float) (Math.atan(absY / absX) * 180 / Math.PI);
            return endX > 0 ? otherAngle : otherAngle + 180;
        }
        else if (endX * endY < 0) {
            float otherAngle = (float) (Math.atan(absX / absY) * 180 / Math.PI);
            return endX < 0 ? (float) 90 + otherAngle : (float) 270 + otherAngle;
        }
        else {
            if (endX > 0 && endY == 0) {
                return 0;
            }
            else if (endY > 0 && endX == 0) {
                return 90;
            }
            else if (endX == 0 && endY < 0) {
                return 270;
            }
            else if (endY == 0 && endX < 0) {
                return 180;
            }
            return -1;
        }
    }
}
