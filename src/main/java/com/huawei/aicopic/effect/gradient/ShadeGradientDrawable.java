/*
 * Fills a width-by-height rectangle with an opaque horizontal gradient from a grey to the colour
 * in rgb. Both ends are scaled by brightness, so lowering it darkens the whole strip.
 */
package com.huawei.aicopic.effect.gradient;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShadeGradientDrawable extends Drawable {
    private double brightness;
    private int[] rgb;
    private float width;
    private int[] colors;
    private Paint paint;
    private Paint defaultPaint;
    private int height;

    public ShadeGradientDrawable() {
        this.defaultPaint = new Paint();
        this.rgb = new int[]{0, 0, 0};
    }

    /**
     * Expected in 0..1. Values above 1 push components past 255, and those bits overflow into
     * other channels.
     */
    public final void setBrightness(double brightness2) {
        this.brightness = brightness2;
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
        // The start is grey at level 255*brightness, and the end is rgb times brightness,
        // truncated to int. For example, brightness 0.5 with rgb (200,100,0) runs from
        // (127,127,127) to (100,50,0).
        this.colors = new int[]{Color.argb(-1, (int) (255.0d * this.brightness), (int) (255.0d * this.brightness), (int) (255.0d * this.brightness)), Color.argb(-1, (int) (((double) this.rgb[0]) * this.brightness), (int) (((double) this.rgb[1]) * this.brightness), (int) (((double) this.rgb[2]) * this.brightness))};
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(this.width);
        // The gradient spans a fixed 0..480 on x, and CLAMP holds the end colour beyond x = 480.
        this.paint.setShader(new LinearGradient(0.0f, 0.0f, 480.0f, 0.0f, this.colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, this.width, (float) this.height, this.paint);
    }

    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final int getOpacity() {
        return 0;
    }
}
