/*
 * Fills a width-by-height rectangle with an opaque horizontal hue spectrum that runs from red
 * through yellow, green, cyan, blue and purple back to red. Only the size can be set from outside,
 * and the drawn colours do not depend on rgb or blend.
 */
package com.huawei.aicopic.effect.gradient;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RainbowGradientDrawable extends Drawable {
    private Paint defaultPaint;
    private double blend;
    private int[] rgb;
    private float width;
    private int[] colors;
    private Paint paint;
    private int height;

    public RainbowGradientDrawable() {
        this.defaultPaint = new Paint();
        this.rgb = new int[]{0, 0, 0};
    }

    public final void setWidth(float width2) {
        this.width = width2;
    }

    public final void setHeight(int height2) {
        this.height = height2;
    }

    public final void draw(Canvas canvas) {
        Color.argb(-1, 0, 0, 0);
        // An alpha of -1 shifted left by 24 gives fully opaque colours.
        int red = Color.argb(-1, 255, 0, 0);
        int yellow = Color.argb(-1, 255, 255, 0);
        int green = Color.argb(-1, 0, 255, 0);
        int cyan = Color.argb(-1, 0, 255, 255);
        int blue = Color.argb(-1, 0, 0, 255);
        int purple = Color.argb(-1, 255, 0, 255);
        Color.argb(-1, (int) ((((double) this.rgb[0]) * this.blend) + (255.0d * (1.0d - this.blend))), (int) ((((double) this.rgb[1]) * this.blend) + (255.0d * (1.0d - this.blend))), (int) ((((double) this.rgb[2]) * this.blend) + (255.0d * (1.0d - this.blend))));
        // Red appears at both ends so the hue wraps around. With null positions the seven stops
        // are spaced evenly, one sixth of the width apart; a width of 600 puts a stop every 100
        // pixels.
        this.colors = new int[]{red, yellow, green, cyan, blue, purple, red};
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Unlike the fade and shade drawables, this gradient stretches over the full width.
        this.paint.setShader(new LinearGradient(0.0f, 0.0f, this.width, 0.0f, this.colors, null, Shader.TileMode.CLAMP));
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
