/*
 * Shows the image under a fixed pair of rings placed at the centre of the fitted image area, and
 * lets the user drag and zoom the image beneath them. The view tracks imageCenterX/Y, the image
 * point under the ring, and scale, the number of image pixels per screen pixel, and updates both
 * on every drag and zoom. Every touch event reports that point and the 60-pixel ring radius,
 * converted to image pixels, to the ValueChangeListener; a short tap inside the ring is flagged as
 * apply. zoomOut and drags use drawMatrix, which the first onDraw creates.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 
 * 红眼图片
 * 
 */
public class RedEyeImageView extends ImageView implements View.OnTouchListener
{
    /**
     * The last position used for drag deltas; it is updated after each accepted move.
     */
    private float downY = 0, downX = 0;
    
    private int boundLeft = 0;
    
    private int boundRight = 0;
    
    private int boundTop = 0;
    
    private int boundBottom = 0;
    
    private int centerY = 0;
    
    private int centerX = 0;
    
    private float imageCenterY = 0;
    
    private float imageCenterX = 0;
    
    /**
     * Stays true until onDraw has computed the fit and built drawMatrix.
     */
    private boolean firstDraw = true; // 第一次绘制图片
    
    /**
     * Image pixels per screen pixel at the current zoom; it converts drag distances and the ring
     * radius into image units.
     */
    private float scale = 0;
    
    private Matrix drawMatrix;
    
    private ValueChangeListener callback = null; // callback函数
    
    private Bitmap bitmap = null; // bitmap位图
    
    /**
     * Where the current press began; it is compared with the release point to tell a tap from a
     * drag.
     */
    private float pressDownX = 0;
    
    private float pressDownY = 0;
    
    private boolean recenter = false; // 重新置中
    
    /**
     * The ring centre before a configuration change, saved by requestRecenter.
     */
    private int anchorX;
    
    private int anchorY;
    
    /**
     * The zoom step pending for the next draw: 0 none, 1 enlarge, 2 shrink.
     */
    private int zoomout = 0;
    
    private Paint paint = new Paint();
    
    public RedEyeImageView(final Context context , final AttributeSet attrs)
    {
        super(context, attrs);
        paint.setAntiAlias(true);
        setOnTouchListener(this);
    }
    
    /**
     * 
     * 功能描述:View的需要重新置中 <br>
     */
    public final void requestRecenter()
    {
        // Saves the current ring centre; the next onDraw computes the new centre and shifts the
        // image by the difference.
        anchorX = this.centerX;
        anchorY = this.centerY;
        recenter = true;
    }
    
    /**
     * 
     * 功能描述:设置BitMap<br>
     * 
     * @param bitmap
     */
    public final void setBitmap(final Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }
    
    /**
     * 
     * 功能描述: 设置回调对象<br>
     * 
     * @param callback
     */
    public final void setCallback(final ValueChangeListener callback)
    {
        this.callback = callback;
    }
    
    /**
     * 
     * 功能描述: 放大图片<br>
     */
    public final void zoomOut()
    {
        // 判断是否达到放大上限
        float[] f = new float[9];
        drawMatrix.getValues(f);
        // Index 0 of the matrix values is the x scale; enlarging stops once it exceeds 20.
        if (f[0] > 20.0)
        {
            return;
        }
        // The matrix itself is scaled in onDraw. scale is divided by 1.05 (0.952381 is its
        // reciprocal) because each screen pixel now covers fewer image pixels.
        zoomout = 1;
        invalidate();
        scale = 0.952381f * scale; // 放大
    }
    
    /**
     * 
     * 功能描述: 缩小图片<br>
     */
    public final void zoomIn()
    {
        // Mirrors zoomOut: the next draw shrinks the matrix by 1/1.05 and scale grows by 1.05,
        // with no limit checked here.
        zoomout = 2;
        invalidate();
        scale = 1.05f * scale; // 缩小
    }
    
    @Override
    protected void onDraw(final Canvas canvas)
    {
        // With no picture set there is nothing to fit or draw.
        if (getDrawable() == null)
        {
            // Without a drawable there is no fitted size to compute from.
            return;
        }
        if (firstDraw == true)
        {
            // The drawable bounds give the image size as the ImageView fitted it.
            int originwidth = getDrawable().getBounds().right - getDrawable().getBounds().left;
            int originheight = getDrawable().getBounds().bottom - getDrawable().getBounds().top;
            int height = 0;
            int width = 0;
            Rect drawingRect = new Rect();
            getDrawingRect(drawingRect);
            // 判断哪个维度先到达容器一边缘
            height = (drawingRect.right - drawingRect.left) * originheight / originwidth;
            if (height > (drawingRect.bottom - drawingRect.top))
            {
                // 高度是第一个到达边缘
                height = drawingRect.bottom - drawingRect.top;
                width = (drawingRect.bottom - drawingRect.top) * originwidth / originheight;
            }
            else
            {
                width = drawingRect.right - drawingRect.left;
            }
            // 计算边框的坐标
            boundLeft = (drawingRect.left + drawingRect.right) / 2 - width / 2;
            boundRight = (drawingRect.left + drawingRect.right) / 2 + width / 2;
            boundTop = (drawingRect.top + drawingRect.bottom) / 2 - height / 2;
            boundBottom = (drawingRect.top + drawingRect.bottom) / 2 + height / 2;
            // 计算中心点坐标
            centerY = (boundTop + boundBottom) / 2;
            centerX = (boundLeft + boundRight) / 2;
            // The ring starts over the image centre, measured in image pixels.
            imageCenterY = originheight / 2.0f;
            imageCenterX = originwidth / 2.0f;
            // 计算图片与显示区域的比例
            scale = 1.0f * originwidth / width;
            drawMatrix = new Matrix();
            // Starts from the ImageView's own fit matrix, so the doubling is applied on top of
            // that fit.
            drawMatrix.postConcat(getImageMatrix());
            drawMatrix.postScale(2.0f, 2.0f, getWidth() / 2, getHeight() / 2);
            scale = scale / 2;
            firstDraw = !firstDraw;
        }
        // 使置中
        if (recenter == true)
        {
            int originwidth = getDrawable().getBounds().right - getDrawable().getBounds().left;
            int originheight = getDrawable().getBounds().bottom - getDrawable().getBounds().top;
            int height = 0;
            int width = 0;
            Rect drawingRect = new Rect();
            getDrawingRect(drawingRect);
            // 判断哪个维度最先到达容器的边缘
            height = (drawingRect.right - drawingRect.left) * originheight / originwidth;
            if (height > (drawingRect.bottom - drawingRect.top))
            {
                // 高度是到达边缘的第一个
                height = drawingRect.bottom - drawingRect.top;
                width = originwidth * (drawingRect.bottom - drawingRect.top) / originheight;
            }
            else
            {
                width = drawingRect.right - drawingRect.left;
            }
            // 计算边框边界
            boundLeft = (drawingRect.left + drawingRect.right) / 2 - width / 2;
            boundRight = (drawingRect.left + drawingRect.right) / 2 + width / 2;
            boundTop = (drawingRect.top + drawingRect.bottom) / 2 - height / 2;
            boundBottom = (drawingRect.top + drawingRect.bottom) / 2 + height / 2;
            // 计算中心点
            centerY = (boundTop + boundBottom) / 2;
            centerX = (boundLeft + boundRight) / 2;
            // Moves the image by the shift of the centre, so the image point under the old ring
            // centre sits under the new one and imageCenterX/Y stay valid.
            drawMatrix.postTranslate(centerX - anchorX, centerY - anchorY);
            recenter = !recenter;
        }
        switch (zoomout)
        {
            // 无缩放
            case 0:
                // Scaling by 1 leaves the matrix unchanged.
                drawMatrix.postScale(1.0f, 1.0f, getWidth() / 2, getHeight() / 2);
                break;
            // 放大
            case 1:
                // Zoom steps scale about the view centre; 1.05 and 0.952381 cancel each other out.
                drawMatrix.postScale(1.05f, 1.05f, getWidth() / 2, getHeight() / 2);
                break;
            // 缩小
            case 2:
                drawMatrix.postScale(0.952381f, 0.952381f, getWidth() / 2, getHeight() / 2);
                break;
            default:
        }
        // Draws the bitmap passed to setBitmap through drawMatrix, not the ImageView's drawable.
        canvas.drawBitmap(bitmap, drawMatrix, null);
        // 绘制大圆环的效果
        Path clippingPath = new Path();
        Paint pBack = new Paint();
        pBack.setAntiAlias(true);
        pBack.setColor(0xFF72777B);
        pBack.setStyle(Paint.Style.STROKE);
        canvas.save();
        // The outer grey ring has radius 61; the inner ring below has radius 60, which matches the
        // tap radius used in onTouch.
        clippingPath.addCircle(centerX, centerY, 61, Path.Direction.CW);
        canvas.clipPath(clippingPath, Region.Op.DIFFERENCE);
        canvas.restore();
        canvas.drawPath(clippingPath, pBack);
        // 绘制小圆环的效果
        this.paint.setColor(0xFFD3C6A6);
        this.paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        canvas.save();
        path.addCircle(centerX, centerY, 60, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.restore();
        canvas.drawPath(path, this.paint);
        // 重置缩放状态
        zoomout = 0;
    }
    
    @Override
    public boolean onTouch(final View v , final MotionEvent event)
    {
        boolean up = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                pressDownY = event.getY();
                pressDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                downY = event.getY();
                downX = event.getX();
                // A release within 10 pixels of the press on both axes counts as a tap.
                if (Math.abs(pressDownX - downX) <= 10 && Math.abs(pressDownY - downY) <= 10)
                {
                    up = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = event.getX() - downX;
                // 减少拖动操作
                if (Math.abs(dx) > 2 && Math.abs(dy) > 2)
                {
                    // A move must exceed 2 pixels on both axes, so purely horizontal or vertical
                    // drags are ignored. Dragging 10 screen pixels right at scale 0.93 moves the
                    // point under the ring about 9.3 image pixels left.
                    imageCenterX = imageCenterX - scale * dx;
                    imageCenterY = imageCenterY - scale * dy;
                    drawMatrix.postTranslate(dx, dy);
                    setImageMatrix(drawMatrix);
                    invalidate();
                    // Deltas are measured from the last accepted position, so small moves add up
                    // until one passes the threshold.
                    downY = event.getY();
                    downX = event.getX();
                }
                break;
            default:
        }
        // 计算x,y的距离中心
        float distX = x - centerX;
        // The squared distance from the touch to the ring centre is compared with 3600, which is
        // 60 squared, the inner ring radius.
        float distY = y - centerY;
        // 计算x,y到中心的距离
        int distanceInSquare = (int) (distX * distX + distY * distY);
        if (callback != null)
        {
            // The ring radius converted to image pixels and truncated; at scale 0.93 it is 55.
            int scaleInSquare = (int) (60 * scale);
            if (distanceInSquare <= 3600 && up == true)
            {
                // Every touch event reports the point under the ring; only a tap inside the ring
                // sets apply, and every other event just updates the preview.
                callback.onValuesChanged(imageCenterX, imageCenterY, scaleInSquare, true);
            }
            else
            {
                callback.onValuesChanged(imageCenterX, imageCenterY, scaleInSquare, false);
            }
        }
        // Returning true consumes the event, so the move and up events keep arriving.
        return true;
    }
}
