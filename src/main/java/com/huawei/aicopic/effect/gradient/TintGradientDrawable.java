/*
 * Fills a width-by-height rectangle with an opaque horizontal gradient. It runs across the full
 * width from black to the colour in rgb, mixed toward white.
 */
package com.huawei.aicopic.effect.gradient;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class TintGradientDrawable extends Drawable {
    private double blend;
    private int[] rgb;
    private float width;
    private int[] colors;
    private Paint paint;
    private Paint defaultPaint;
    private int height;

    public TintGradientDrawable() {
        this.defaultPaint = new Paint();
        this.rgb = new int[]{0, 0, 0};
    }

    /**
     * Expected in 0..1: 1 gives pure rgb and 0 gives white at the right end.
     */
    public final void setBlend(double blend2) {
        this.blend = blend2;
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
        // Each end component is rgb*blend + 255*(1-blend), truncated. For example, blend 0.25 with
        // rgb (200,0,0) gives 50+191.25 and 0+191.25, so the end colour is (241,191,191).
        this.colors = new int[]{Color.argb(-1, 0, 0, 0), Color.argb(-1, (int) ((((double) this.rgb[0]) * this.blend) + (255.0d * (1.0d - this.blend))), (int) ((((double) this.rgb[1]) * this.blend) + (255.0d * (1.0d - this.blend))), (int) ((((double) this.rgb[2]) * this.blend) + (255.0d * (1.0d - this.blend))))};
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setShader(new LinearGradient(0.0f, 0.0f, this.width, 0.0f, this.colors, null, Shader.TileMode.CLAMP));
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
