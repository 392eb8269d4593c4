/*
 * A bubble item drawn from a bitmap drawable: each draw builds a transformed copy with the item's
 * matrix and paints it at the item's left and top. The same copy serves the hit test, so contains
 * can only report a hit after a first draw. A frame drawable marks a bubble that is visible but
 * neither selected nor locked.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.huawei.aicopic.R;

public final class TextBubble extends BubbleItem {

    private Bitmap renderedBitmap;
    private Bitmap sourceBitmap;
    private Drawable sourceDrawable;
    private Context context;
    private Drawable frameDrawable;

    public TextBubble(Context context) {
        super();
        this.context = context;
        frameDrawable = context.getResources().getDrawable(R.drawable.camera_crop_width);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.SERIF);
        textPaint.setAntiAlias(true);
        setPaint(paint);
        setTextPaint(textPaint);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Flags 3 combine anti-aliasing (1) and bitmap filtering (2) for everything drawn on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        sourceDrawable = getDrawable();
        sourceBitmap = ((BitmapDrawable) sourceDrawable).getBitmap();
        // A new bitmap is created on every draw; getDrawable must hold a BitmapDrawable or the
        // cast throws.
        renderedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), getMatrix(), false);
        canvas.drawBitmap(renderedBitmap, getLeft(), getTop(), getPaint());

        if (isVisible() && !isSelected() && !isLocked()) {
            frameDrawable.setBounds(getTouchRect());
            frameDrawable.draw(canvas);
        }
    }

    @Override
    public final boolean contains(float px, float py) {
        try {
            // Any nonzero ARGB value counts as a hit. Points outside the bitmap, or a call made
            // before draw has created it, throw and are reported as a miss.
            int pixel = renderedBitmap.getPixel((int) (px - getLeft()), (int) (py - getTop()));
            return (pixel != 0);
        } catch (Exception e) {
            return false;
        }
    }
}
