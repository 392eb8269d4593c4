/*
 * Shows a bitmap and runs a native stretch between positions picked with a StretchHelper. setImage
 * copies the pixels into an array given to NativeImageOps and ImageParams, then picks the vertical
 * or horizontal helper from the byte passed in. The first onDraw lets the helper compute its
 * bounds, then sends its start, centre and end offsets in image pixels with strength 50 and
 * applies once. Touch events go to a StretchGestureListener.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;

public class StretchImageView extends ImageView {
    ImageParams distortParams;
    StretchHelper stretchHelper;
    private Bitmap bitmap;
    private byte strength;
    private int width;
    private int height;
    private int[] pixels;
    private boolean needsInit = true;
    private GestureDetector gestureDetector;

    public StretchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applyDistort() {
        // The result is copied into the bitmap and set on the view only when the operation reports
        // success.
        if (NativeImageOps.applyOperation(strength, distortParams)) {
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            this.setImageBitmap(bitmap);
        }
    }

    public final void setImage(byte strength, Bitmap srcBitmap) {
        StretchGestureListener listener = new StretchGestureListener(this);
        gestureDetector = new GestureDetector(listener);
        this.strength = strength;
        width = srcBitmap.getWidth();
        height = srcBitmap.getHeight();
        pixels = new int[width * height];
        srcBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageOps.copyImage(pixels);
        bitmap = srcBitmap;
        distortParams = new ImageParams();
        distortParams.setSrcPixels(pixels);
        distortParams.setWidth(width);
        distortParams.setHeight(height);
        this.setImageBitmap(bitmap);

        // Only 25 and 26 pick a helper, and initialize is called on stretchHelper right after, so
        // callers must pass one of them.
        if (strength == 25) {
            stretchHelper = new VerticalStretchHelper(this);
        } else if (strength == 26) {
            stretchHelper = new HorizontalStretchHelper(this);
        }
        stretchHelper.initialize();
        // Padding equal to the handle radius leaves room for handles at the image edges; the
        // helpers offset their control bounds by the same amount.
        int inset = stretchHelper.getHandleRadius();
        this.setPadding(inset, inset, inset, inset);
    }

    public final void release() {
        pixels = null;
        distortParams = null;
        NativeImageOps.freeImage();
    }

    public final void resetDistort() {
        if (distortParams != null) {
            // Zeroes strength and stretch start, reapplies, and writes the result into the bitmap
            // without calling setImageBitmap.
            distortParams.setStrength(0);
            distortParams.setStretchStart(0);
            if (NativeImageOps.applyOperation(strength, distortParams)) {
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }
    }

    public final void requestUpdate() {
        if (stretchHelper != null) {
            stretchHelper.requestUpdate();
        }
    }

    public final ImageParams getDistortParams() {
        return distortParams;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stretchHelper != null) {
            stretchHelper.draw(canvas);
        }
        // Runs after stretchHelper.draw, which computes bounds on its first call, so the offsets
        // are ready; needsInit then stays false.
        if (needsInit) {
            if (distortParams != null) {
                distortParams.setStretchStart(stretchHelper.getStartOffset());
                distortParams.setStretchOffset(stretchHelper.getCenterOffset());
                distortParams.setStretchEnd(stretchHelper.getEndOffset());
                distortParams.setStrength(50);
            }
            applyDistort();
            needsInit = !needsInit;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // After a lift the next touch defaults to whole-slice move and handles return to
                // full opacity; invalidate redraws them.
                stretchHelper.resetDragMode();
                stretchHelper.endDrag();
                this.invalidate();
                break;
            default:
                break;

        }
        return gestureDetector.onTouchEvent(event);
    }

}
