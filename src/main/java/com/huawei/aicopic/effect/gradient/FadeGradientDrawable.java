/*
 * Fills a width-by-height rectangle with an opaque horizontal gradient from black to the colour in
 * rgb. Callers set the size and colour before the drawable is drawn.
 */
package com.huawei.aicopic.effect.gradient;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class FadeGradientDrawable extends Drawable {
    private Paint defaultPaint;
    private int[] rgb;
    private float width;
    private int[] colors;
    private Paint paint;
    private int height;

    public FadeGradientDrawable() {
        this.defaultPaint = new Paint();
        this.rgb = new int[]{0, 0, 0};
    }

    public final void setWidth(float width2) {
        this.width = width2;
    }

    public final void setHeight(int height2) {
        this.height = height2;
    }

    public final void setRgb(int[] rgb2) {
        this.rgb = rgb2;
    }

    public final void draw(Canvas canvas) {
        // An alpha of -1 shifted left by 24 sets every alpha bit, so both stops are opaque. rgb
        // components must stay within 0..255, or they spill into the neighbouring channels.
        this.colors = new int[]{Color.argb(-1, 0, 0, 0), Color.argb(-1, this.rgb[0], this.rgb[1], this.rgb[2])};
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(this.width);
        // The gradient spans a fixed 0..480 on x whatever the width is. CLAMP repeats the end
        // colour past x = 480.
        this.paint.setShader(new LinearGradient(0.0f, 0.0f, 480.0f, 0.0f, this.colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, this.width, (float) this.height, this.paint);
    }

    /**
     * Alpha and colour filters are ignored, and getOpacity reports 0, which is
     * PixelFormat.UNKNOWN.
     */
    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final int getOpacity() {
        return 0;
    }
}
