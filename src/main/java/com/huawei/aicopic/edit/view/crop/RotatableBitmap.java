/*
 * Pairs a bitmap with a rotation in degrees and derives the bounds and the Matrix needed to draw
 * it rotated. The bitmap is never transformed itself.
 */
package com.huawei.aicopic.edit.view.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatableBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    /**
     * True for odd multiples of 90, such as 90, 270 or -90. Integer division makes 45 count as not
     * sideways.
     */
    private boolean isSideways() {
        return ((this.rotation / 90) % 2) != 0;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final void setRotation(int newRotation) {
        this.rotation = newRotation;
    }

    public final void setBitmap(Bitmap newBitmap) {
        this.bitmap = newBitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the rotated
     * bounds. For example, 200x100 at 90 degrees translates by (-100,-50), then by (50,100), so
     * the result fills 100x200.
     */
    public final Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            matrix.preTranslate(-(this.bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
            matrix.postRotate((float) this.rotation);
            matrix.postTranslate(((float) getRotatedWidth()) / 2.0f, ((float) getRotatedHeight()) / 2.0f);
        }
        return matrix;
    }

    public final int getRotatedHeight() {
        return isSideways() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public final int getRotatedWidth() {
        return isSideways() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }
}
