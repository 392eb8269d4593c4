/*
 * Shows a bitmap with a movable overlay and runs a native distortion on the area the overlay
 * marks. setImage copies the bitmap into one int array, used as both source and destination of the
 * ImageParams, then builds the overlay helper and the gesture listener and hands the pixels to
 * NativeImageOps. The first enabled onDraw reads the overlay's area into the eye centre and radius
 * and applies once. Later gestures change the same params and call applyDistort, which copies the
 * result back into the bitmap.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;

public class DistortBaseImageView extends ImageView {
    /**
     * This and the other package-private fields are read and written by DistortGestureListener
     * during gestures.
     */
    CropOverlayHelper distortTool;
    boolean enabled = true;
    RectF bounds;
    ImageParams distortParams;
    private Bitmap bitmap;
    private int height;
    /**
     * Holds the operationConstant from setImage and is passed first to every applyOperation call;
     * the strength inside distortParams is set separately.
     */
    private byte strength;
    private int width;
    private int[] pixels;
    private boolean needsInit = true;
    CropOverlayHelper activeTool;
    DragMode dragMode;
    private GestureDetector gestureDetector;
    boolean zoomed;

    public DistortBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void reset() {
        distortTool.requestRecalc();
    }

    public final void setImage(Bitmap srcBitmap, byte operationConstant) {
        strength = operationConstant;
        bitmap = srcBitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Source and destination point at this one array, so what the native call writes lands in
        // the array that applyDistort copies into the bitmap.
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.setImageBitmap(bitmap);
        distortParams = new ImageParams();
        distortParams.setSrcPixels(pixels);
        distortParams.setWidth(width);
        distortParams.setHeight(height);
        distortParams.setDstPixels(pixels);
        distortTool = new CropOverlayHelper(this);
        distortTool.initPaintsAndDrawables();
        DistortGestureListener listener = new DistortGestureListener(this);
        gestureDetector = new GestureDetector(listener);
        NativeImageOps.copyImage(pixels);
    }

    public final void setDistortEnabled(boolean value) {
        enabled = value;
    }

    public final void applyDistort() {
        // The && short-circuits, so the native call runs only while the overlay overlaps the
        // display, and pixels are copied back only when it reports success.
        if (distortTool.overlapsDisplay() && NativeImageOps.applyOperation(strength,
                distortParams)) {
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            this.setImageBitmap(bitmap);
        }
    }

    public final void release() {
        pixels = null;
        distortParams = null;
        NativeImageOps.freeImage();
    }

    public final ImageParams getDistortParams() {
        return distortParams;
    }

    public final void clearDistort() {
        if (distortParams != null) {
            distortParams.setStrength(0);
            // Re-runs the operation with params strength 0 and copies the result into the bitmap
            // without calling setImageBitmap; after release, distortParams is null and nothing
            // happens.
            if (NativeImageOps.applyOperation(strength, distortParams)) {
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (distortTool != null && enabled) {
            if (needsInit) {
                distortTool.setImageMatrix(getImageMatrix());
                distortTool.setImageSize(width, height);
            }
            distortTool.drawCrop(canvas);
            if (needsInit) {
                // The (int) cast binds before >>, so the radius is half the truncated width: a
                // width of 101.7 gives 101 >> 1 = 50.
                bounds = distortTool.computeRelativeCrop();
                distortParams.setEyeX((int) bounds.centerX());
                distortParams.setEyeY((int) bounds.centerY());
                distortParams.setEyeRadius((int) bounds.width() >> 1);
                distortParams.setStrength(50);
                applyDistort();
                // Flips to false, so this setup and the first apply at strength 50 happen once per
                // view.
                needsInit = !needsInit;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On lift the active tool leaves drag mode and is cleared; every event, ACTION_UP
        // included, still reaches the gesture detector.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (activeTool != null) {
                    activeTool.setCropMode(DragMode.None);
                }
                activeTool = null;
                break;

            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }

}
