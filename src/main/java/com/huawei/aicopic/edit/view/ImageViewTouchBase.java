/*
 * Displays a bitmap through a matrix made of two parts. baseMatrix fits the rotated image into the
 * view, and suppMatrix holds the user's zoom and pan on top of it. setImageState computes the fit,
 * applies the bitmap and sets maxScale; if the view has no width yet, it stores a DeferredSetImage
 * that onLayout runs once the size is known. zoomAt and translateImage change suppMatrix, and the
 * combined matrix is pushed with setImageMatrix. onLayout also refits the current bitmap on every
 * layout.
 */
package com.huawei.aicopic.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.huawei.aicopic.edit.view.crop.RotatableBitmap;

public abstract class ImageViewTouchBase extends ImageView
{
    /**
     * Fit of the rotated bitmap into the view; rebuilt by computeFitMatrix.
     */
    private Matrix baseMatrix;
    /**
     * User zoom and pan; posted after baseMatrix.
     */
    private Matrix suppMatrix;
    private float maxScale;
    protected Handler handler;
    /**
     * Image load waiting for the first layout; a later deferred call replaces an earlier one.
     */
    private Runnable pendingLayout;
    protected final RotatableBitmap imageState;
    /**
     * Stays -1 until the first onLayout; maxScale divides by these sizes.
     */
    private int viewWidth;
    private int viewHeight;
    private int rotation;
    /**
     * Scratch matrix reused by getDisplayMatrix, so every call returns this same instance and
     * callers must not keep it.
     */
    private final Matrix displayMatrix;
    private final float matrixValues[];

    public ImageViewTouchBase(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        pendingLayout = null;
        imageState = new RotatableBitmap(null);
        viewWidth = -1;
        viewHeight = -1;
        rotation = 0;
        displayMatrix = new Matrix();
        matrixValues = new float[9];
        handler = new Handler();
        // MATRIX scale type is needed for setImageMatrix to control the drawing.
        setScaleType(android.widget.ImageView.ScaleType.MATRIX);
    }

    /**
     * Goes through super.setImageBitmap because this class overrides setImageBitmap to call here,
     * which would otherwise recurse. It records bitmap and rotation in imageState, which the other
     * methods read.
     */
    private void applyBitmap(Bitmap bitmap, int rotation)
    {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null)
        {
            drawable.setDither(true);
        }
        imageState.setBitmap(bitmap);
        imageState.setRotation(rotation);
    }

    private void computeFitMatrix(RotatableBitmap image, Matrix matrix)
    {
        float width = getWidth();
        float height = getHeight();
        float imageWidth = image.getRotatedWidth();
        float imageHeight = image.getRotatedHeight();
        matrix.reset();
        Log.d("TouchBase", (new StringBuilder()).append("the view width and height is ").append(width).append(" ").append(height).append("the bitmap width and height is ").append(imageWidth).append(" ").append(imageHeight).toString());
        // Takes the smaller of the two ratios, each capped at 5. For example, view 1080x1920 with
        // a 2160x1920 image gives min(0.5, 1.0) = 0.5,
        // and then a y offset of (1920-960)/2 = 480.
        float scale = Math.min(Math.min(width / imageWidth, 5F), Math.min(height / imageHeight, 5F));
        // Rotation is applied first, then scale, then centring, because each step is post-applied.
        matrix.postConcat(image.getRotationMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - imageWidth * scale) / 2.0F, (height - imageHeight * scale) / 2.0F);
    }

    /**
     * Combined matrix: the base fit followed by the user's zoom and pan.
     */
    private Matrix getDisplayMatrix()
    {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * suppMatrix only ever gets scale and translate here, so its MSCALE_X value is the scale.
     */
    public final float getScale()
    {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Changes only suppMatrix; the caller must push the display matrix, as translateAndRefresh and
     * zoomAt do.
     */
    protected void translateImage(float dx, float dy)
    {
        suppMatrix.postTranslate(dx, dy);
    }

    /**
     * scale is an absolute supp scale clamped to maxScale, then turned into a factor relative to
     * the current scale. For example, current 2 with target 3 posts a 1.5 scale about
     * (centerX, centerY).
     */
    protected void zoomAt(float scale, float centerX, float centerY)
    {
        if (scale > maxScale)
        {
            scale = maxScale;
        }
        scale /= getScale();
        suppMatrix.postScale(scale, scale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        if (imageState.getBitmap() != null)
        {
            Matrix matrix = getDisplayMatrix();
            RectF bounds = new RectF(0.0F, 0.0F, imageState.getBitmap().getWidth(), imageState.getBitmap().getHeight());
            matrix.mapRect(bounds);
            float height = bounds.height();
            float width = bounds.width();
            float dx;
            float dy;
            // Vertical fix-up: centre the image when it is shorter than the view, or else pull a
            // gapped edge flush. Height 2000 in a 1920 view with top at 50 gives dy -50.
            if (height < getHeight())
            {
                dy = (getHeight() - height) / 2.0F - bounds.top;
            } else
            if (bounds.top > 0.0F)
            {
                dy = -bounds.top;
            } else
            if (bounds.bottom < getHeight())
            {
                dy = getHeight() - bounds.bottom;
            } else
            {
                dy = 0.0F;
            }
            // Same rule horizontally: centre when narrower than the view, or else close a gap on
            // the left or the right.
            if (width < getWidth())
            {
                dx = (getWidth() - width) / 2.0F - bounds.left;
            } else
            if (bounds.left > 0.0F)
            {
                dx = -bounds.left;
            } else
            if (bounds.right < getWidth())
            {
                dx = getWidth() - bounds.right;
            } else
            {
                dx = 0.0F;
            }
            translateImage(dx, dy);
            setImageMatrix(getDisplayMatrix());
        }
    }

    public final void setBitmap(Bitmap bitmap)
    {
        setImageState(new RotatableBitmap(bitmap), true);
    }

    public final void setImageState(RotatableBitmap image, boolean resetZoom)
    {
        // With no width yet the fit cannot be computed, so the load is deferred to onLayout.
        if (getWidth() <= 0)
        {
            pendingLayout = new DeferredSetImage(this, image, resetZoom);
        } else
        {
            if (image.getBitmap() != null)
            {
                computeFitMatrix(image, baseMatrix);
                applyBitmap(image.getBitmap(), image.getRotation());
            } else
            {
                // A null bitmap clears the base fit, and through setImageBitmap it clears
                // imageState, which makes maxScale 1.
                baseMatrix.reset();
                setImageBitmap(null);
            }
            // A true resetZoom discards the user's zoom and pan.
            if (resetZoom)
            {
                suppMatrix.reset();
            }
            setImageMatrix(getDisplayMatrix());
            if (imageState.getBitmap() == null)
            {
                maxScale = 1.0F;
            } else
            {
                // Four times the larger ratio of rotated image size to the laid-out view size. For
                // example, width 2160/1080 = 2 and height 960/1920 = 0.5 give maxScale 8.
                maxScale = Math.max((float)imageState.getRotatedWidth() / (float)viewWidth, (float)imageState.getRotatedHeight() / (float)viewHeight) * 4F;
            }
        }
    }

    /**
     * Pans and immediately pushes the combined matrix to the view.
     */
    protected final void translateAndRefresh(float dx, float dy)
    {
        translateImage(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Linear zoom over 300 ms: the rate is the scale difference divided by 300, so going from 1 to
     * 2 gives about 0.0033 per ms. The ZoomAnimator is posted to the handler with the start time
     * and start scale.
     */
    protected final void animateZoomTo(float scale, float centerX, float centerY)
    {
        float scalePerMs = (scale - getScale()) / 300F;
        float startScale = getScale();
        long startTime = System.currentTimeMillis();
        handler.post(new ZoomAnimator(this, startTime, startScale, scalePerMs, centerX, centerY));
    }

    /**
     * Back while zoomed past scale 1 zooms back to 1 around the view centre and consumes the key;
     * any other key, or back at scale 1 or below, goes to ImageView.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        if (keyCode != KeyEvent.KEYCODE_BACK || getScale() <= 1.0F)
        {
            handled = super.onKeyDown(keyCode, event);
        } else
        {
            zoomAt(1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
        }
        return handled;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        Log.d("ToucheBase", (new StringBuilder()).append("the width and height is ").append(viewWidth).append(" ").append(viewHeight).toString());
        if (pendingLayout != null)
        {
            // The field is cleared before running, so a run that stores a new pending task does
            // not have it wiped afterwards.
            Runnable runnable = pendingLayout;
            pendingLayout = null;
            runnable.run();
        }
        // Refits on every layout so size changes keep the image fitted; the user's suppMatrix is
        // left as it is.
        if (imageState.getBitmap() != null)
        {
            computeFitMatrix(imageState, baseMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Always uses rotation 0 and leaves the matrices untouched.
     */
    public void setImageBitmap(Bitmap bitmap)
    {
        applyBitmap(bitmap, 0);
    }
}
