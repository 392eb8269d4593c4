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

/**
 * The shown image uses baseMatrix (fit to view) followed by suppMatrix (user zoom and pan).
 * getScale reads only suppMatrix, so 1.0 means fitted.
 */
public abstract class ImageViewTouchBase extends ImageView
{
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private float maxScale;
    protected Handler handler;
    private Runnable pendingLayout;
    protected final RotatableBitmap imageState;
    private int viewWidth;
    private int viewHeight;
    private int rotation;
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
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(android.widget.ImageView.ScaleType.MATRIX);
    }

    /**
     * Updates the drawable and imageState only; matrices are left untouched.
     */
    private void applyBitmap(Bitmap bitmap, int i)
    {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null)
        {
            drawable.setDither(true);
        }
        imageState.setBitmap(bitmap);
        imageState.setRotation(i);
    }

    private void computeFitMatrix(RotatableBitmap rotatablebitmap, Matrix matrix)
    {
        float f = getWidth();
        float f1 = getHeight();
        float f2 = rotatablebitmap.getRotatedWidth();
        float f3 = rotatablebitmap.getRotatedHeight();
        matrix.reset();
        Log.d("TouchBase", (new StringBuilder()).append("the view width and height is ").append(f).append(" ").append(f1).append("the bitmap width and height is ").append(f2).append(" ").append(f3).toString());
        // Takes the smaller of the two ratios, each capped at 5. For example, view 1080x1920 with
        // a 2160x1920 image gives min(0.5, 1.0) = 0.5,
        // and then a y offset of (1920-960)/2 = 480.
        float f4 = Math.min(Math.min(f / f2, 5F), Math.min(f1 / f3, 5F));
        // Rotation first, then scale, then the centring translate; reordering the post calls
        // changes the result.
        matrix.postConcat(rotatablebitmap.getRotationMatrix());
        matrix.postScale(f4, f4);
        matrix.postTranslate((f - f2 * f4) / 2.0F, (f1 - f3 * f4) / 2.0F);
    }

    /**
     * Returns one shared instance, which is overwritten on every call.
     */
    private Matrix getDisplayMatrix()
    {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * suppMatrix only ever gets scale and translate here, so value 0 is the scale.
     */
    public final float getScale()
    {
        suppMatrix.getValues(matrixValues);
        return matrixValues[0];
    }

    protected void translateImage(float f, float f1)
    {
        suppMatrix.postTranslate(f, f1);
    }

    /**
     * f is an absolute supp scale clamped to maxScale, then turned into a factor relative to the
     * current scale. For example, current 2 with target 3 posts a 1.5 scale about (f1, f2).
     */
    protected void zoomAt(float f, float f1, float f2)
    {
        if (f > maxScale)
        {
            f = maxScale;
        }
        f /= getScale();
        suppMatrix.postScale(f, f, f1, f2);
        setImageMatrix(getDisplayMatrix());
        if (imageState.getBitmap() != null)
        {
            Matrix matrix = getDisplayMatrix();
            RectF rectf = new RectF(0.0F, 0.0F, imageState.getBitmap().getWidth(), imageState.getBitmap().getHeight());
            matrix.mapRect(rectf);
            float f3 = rectf.height();
            float f4 = rectf.width();
            float f5 = 0.0F;
            float f6;
            float f7;
            // On each axis an image smaller than the view is centred. Otherwise a gap at the top
            // or left edge is closed first, then one at the bottom or right.
            if (f3 < getHeight())
            {
                f7 = (getHeight() - f3) / 2.0F - rectf.top;
            } else
            if (rectf.top > 0.0F)
            {
                f7 = -rectf.top;
            } else
            if (rectf.bottom < getHeight())
            {
                f7 = getHeight() - rectf.bottom;
            } else
            {
                f7 = 0.0F;
            }
            if (f4 < getWidth())
            {
                f6 = (getWidth() - f4) / 2.0F - rectf.left;
            } else
            if (rectf.left > 0.0F)
            {
                f6 = -rectf.left;
            } else
            if (rectf.right < getWidth())
            {
                f6 = getWidth() - rectf.right;
            } else
            {
                f6 = f5;
            }
            // This goes through the overridable translateImage, so subclasses move their overlays
            // too.
            translateImage(f6, f7);
            setImageMatrix(getDisplayMatrix());
        }
    }

    public final void setBitmap(Bitmap bitmap)
    {
        setImageState(new RotatableBitmap(bitmap), true);
    }

    public final void setImageState(RotatableBitmap rotatablebitmap, boolean flag)
    {
        // Before the first layout the call is deferred to onLayout. Only the latest deferred call
        // is kept.
        if (getWidth() <= 0)
        {
            pendingLayout = new DeferredSetImage(this, rotatablebitmap, flag);
        } else
        {
            if (rotatablebitmap.getBitmap() != null)
            {
                computeFitMatrix(rotatablebitmap, baseMatrix);
                applyBitmap(rotatablebitmap.getBitmap(), rotatablebitmap.getRotation());
            } else
            {
                baseMatrix.reset();
                setImageBitmap(null);
            }
            // A true flag discards the user's zoom and pan.
            if (flag)
            {
                suppMatrix.reset();
            }
            setImageMatrix(getDisplayMatrix());
            float f;
            if (imageState.getBitmap() == null)
            {
                f = 1.0F;
            } else
            {
                // Four times the larger ratio of rotated image size to the laid-out view size. For
                // example, width 2160/1080 = 2 and height 960/1920 = 0.5 give maxScale 8.
                f = Math.max((float)imageState.getRotatedWidth() / (float)viewWidth, (float)imageState.getRotatedHeight() / (float)viewHeight) * 4F;
            }
            maxScale = f;
        }
    }

    protected final void translateAndRefresh(float f, float f1)
    {
        translateImage(f, f1);
        setImageMatrix(getDisplayMatrix());
    }

    protected final void animateZoomTo(float f, float f1, float f2)
    {
        // The scale difference is split into 300 steps and handed to ZoomAnimator with the start
        // time and starting scale.
        float f3 = (f - getScale()) / (float)300;
        float f4 = getScale();
        long l = System.currentTimeMillis();
        handler.post(new ZoomAnimator(this, l, f4, f3, f1, f2));
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag = true;
        // Back while zoomed resets the zoom about the centre and consumes the key; otherwise the
        // default handling applies.
        if (i != KeyEvent.KEYCODE_BACK || getScale() <= 1.0F)
        {
            flag = super.onKeyDown(i, keyevent);
        } else
        {
            zoomAt(1.0F, (float)getWidth() / 2.0F, (float)getHeight() / 2.0F);
        }
        return flag;
    }

    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // The size must be stored before the deferred call runs, because setImageState reads it.
        viewWidth = k - i;
        viewHeight = l - j;
        Log.d("ToucheBase", (new StringBuilder()).append("the width and height is ").append(viewWidth).append(" ").append(viewHeight).toString());
        if (pendingLayout != null)
        {
            Runnable runnable = pendingLayout;
            // Cleared before running, so a new deferral made inside the run is kept.
            pendingLayout = null;
            runnable.run();
        }
        if (imageState.getBitmap() != null)
        {
            // Refits to the new size while keeping the user's suppMatrix.
            computeFitMatrix(imageState, baseMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        // Resets imageState rotation to 0.
        applyBitmap(bitmap, 0);
    }
}
