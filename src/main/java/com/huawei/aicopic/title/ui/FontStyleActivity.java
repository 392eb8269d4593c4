/*
 * Draws sample title styles and a live title preview as bitmaps, each built from up to three
 * layered text paints. mPaint fills the glyphs with a solid color or a vertical gradient. mPaint1
 * strokes an outline, and mPaint2 strokes a wider frame; both use DST_OVER so they land behind
 * what is already drawn. Every style method first resets the paints through the init methods, then
 * sizes a bitmap from the text's measured width and font metrics and draws fill, outline, then
 * frame. onCreate sets the text size from the screen height and draws each style with "ABC".
 * onClick redraws the preview with the edit text, and lastClickedView carries the chosen style
 * across Back and state restore.
 */
package com.huawei.aicopic.title.ui;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.ui.widget.StickerManager;

/**
 * Each style ImageView routes here through onClick, and the ImageView with id previewFontTV shows
 * the result; the three paint fields are shared by every draw method.
 */
public class FontStyleActivity extends BaseActivity implements OnClickListener {

    // last clicked style, used to redraw the preview after the activity is restored
    static View lastClickedView = null;

    // bundle key for the id of the last clicked style
    private static final String KEY_LAST_CLICKED_ID = "last_clicked_style_id";

    // forgets the remembered style, as Back does
    static void resetState() {
        // Same clearing that onKeyDown does for Back and onDestroy does at teardown, so the next
        // restore falls back to the default preview.
        lastClickedView = null;
    }

    // fill paint
    private Paint mPaint;
    // outline paint
    private Paint mPaint1;
    // frame paint
    private Paint mPaint2;
    // convert value for diffrent screen.
    private float mConverVal = 0;
    // unde-redo button
    private ImageView mUnRedo;
    // confirm-cancel button
    private ImageView mConfirmCancel;
    // title edit
    private EditText mTitleEdit;

    /**
     * A null result leaves the typeface that reset() put on the paint, so every caller checks it
     * before setting.
     */
    private Typeface loadTypeface(final int index) {
        return TitleFontCache.getTypeface(getAssets(), index);
    }

    /**
     * Sets up mPaint1 as the outline paint: a stroked, centered glyph of the shared text size
     * whose stroke straddles the glyph edge by width/2 on each side.
     */
    private void initPaint(final int color, final float width, final int index) {

        // reset() clears the shader, xfermode and other leftovers from the previous style, so each
        // style starts from default paint state.
        mPaint1.reset();
        // text size
        mPaint1.setTextSize(mConverVal);
        // text color
        mPaint1.setColor(color);
        // the width of outline.
        mPaint1.setStrokeWidth(width);
        // set the style of text is stroke(help to create outline).
        mPaint1.setStyle(Style.STROKE);
        mPaint1.setStrokeJoin(Join.ROUND);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        // DST_OVER draws this stroke only where the bitmap is still transparent; since callers
        // draw it after the fill, the inner half of the stroke is hidden behind the glyph and only
        // the outer half shows.
        mPaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        mPaint1.setAntiAlias(true);
        mPaint1.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = loadTypeface(index);
        if (typeface != null) {
            mPaint1.setTypeface(typeface);
        }
    }

    /**
     * Sets up mPaint as a solid fill; reset() drops any gradient shader that initGradientPaint
     * left on the same paint.
     */
    private void initPaint2(final int color, final int index) {
        mPaint.reset();
        // text size
        mPaint.setTextSize(mConverVal);
        // text color
        mPaint.setColor(color);
        mPaint.setStyle(Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = loadTypeface(index);
        if (typeface != null) {
            mPaint.setTypeface(typeface);
        }
    }

    /**
     * Sets up mPaint as a fill whose pixel colors come from a vertical gradient shader; setColor
     * is overridden by the shader for the color channels.
     */
    private void initGradientPaint(final int startColor, final int endColor, final int index) {
        mPaint.reset();
        // text size
        mPaint.setTextSize(mConverVal);
        // text color
        mPaint.setColor(startColor);
        mPaint.setStyle(Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // The gradient runs down the bitmap from y=0 to y=mConverVal, and CLAMP repeats the end
        // colors past it; with mConverVal 120, rows 0..120 blend from start to end and lower rows
        // keep endColor.
        Shader shader = new LinearGradient(0, 0, 0, mConverVal, new int[] { startColor, endColor }, null, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);

        Typeface typeface = loadTypeface(index);
        if (typeface != null) {
            mPaint.setTypeface(typeface);
        }
    }

    /**
     * Gradient-only style with a fixed font index and fixed colors, giving the bitmap 10% of the
     * text height as margin above and below the glyphs.
     */
    private synchronized void setTitleGradientStyle(final ImageView iv, final String text) {

        int startColor = 0xFFF0F800;
        int endColor = 0xFFFF2C73;
        initGradientPaint(startColor, endColor, 7);
        float w = mPaint.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        // Height spans the full font box from top to bottom; top is negative, so negating it gives
        // the baseline's distance from the bitmap's top edge.
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        // The int casts truncate, so a measured width of 90.6 gives a 90-pixel bitmap; a zero
        // width, as from empty text, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) (h * 1.2f), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Shifting the baseline down by 0.1h centers the text box in the 1.2h bitmap: with h=100
        // the bitmap is 120 tall and the glyph box spans rows 10..110.
        canvas.drawText(text, w / 2, baseline + h * 0.1f, mPaint);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Solid fill with an 8-pixel outline and a fixed font index; the extra 8 pixels in each
     * dimension make room for the 4 pixels the outline reaches past the glyphs on every side.
     */
    private synchronized void setTitleStyle(final ImageView iv, final String text, final int color1, final int color2) {

        initPaint2(color1, 7);
        initPaint(color2, 8, 7);
        // Adding 8 covers the outline's half-width of 4 on the left and on the right, and drawing
        // at w/2 keeps that margin equal.
        float w = mPaint1.measureText(text) + 8;
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;

        float baseline = -fm.top;
        // Same 10% margin scheme as setTitleGradientStyle, plus 8 pixels for the outline above and
        // below.
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) (h * 1.2f + 8), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Fill must be drawn before the outline: the outline's DST_OVER would otherwise have no
        // glyph to go behind and would paint its full stroke width.
        canvas.drawText(text, w / 2, baseline + h * 0.1f + 4, mPaint);
        canvas.drawText(text, w / 2, baseline + h * 0.1f + 4, mPaint1);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Gradient fill with no outline; the bitmap is exactly the measured text box, so there is no
     * margin around it.
     */
    private synchronized void setTitleStyle2(final ImageView iv, final String text, final int index,
                                             final int color1, final int color2) {
        initGradientPaint(color1, color2, index);
        float w = mPaint.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        // Bitmap and baseline come straight from the metrics, so with fm.top -95 and fm.bottom 25
        // the bitmap is 120 tall and the baseline sits at y=95.
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, w / 2, baseline, mPaint);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Solid fill with no outline; isSpreading only widens the bitmap and does not change the
     * spacing between letters.
     */
    private synchronized void setTitleStyle3(final ImageView iv, final boolean isSpreading, final String text, final int index, final int color1) {
        initPaint2(color1, index);

        float w = mPaint.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        // Adds one average character width, which centering at w/2 splits equally to both sides;
        // "ABC" measured at 90 gives 120, leaving 15 pixels on each side.
        if (isSpreading) {
            w += w / text.length();
        }
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, w / 2, baseline, mPaint);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Gradient fill plus an outline of strokeWidth; the margins follow from the outline reaching
     * strokeWidth/2 past the glyphs on each side.
     */
    private synchronized void setTitleStyle4(final ImageView iv, final boolean isSpreading, final String text, final int index, final int startClr, final int endClr, final int strokeClr, final float strokeWidth) {

        initGradientPaint(startClr, endClr, index);
        initPaint(strokeClr, strokeWidth, index);
        float w = mPaint1.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        // Average character width, taken before w grows, and only used when isSpreading is true.
        float letterSpacing = w / text.length();
        // Adds strokeWidth/2 above and below; with strokeWidth 6, a 40-pixel text box becomes 46
        // pixels.
        h += strokeWidth;
        if (isSpreading) {
            w += letterSpacing;
            w += 2 * strokeWidth;
        } else {
            w += 2 * strokeWidth;
        }
        // Moves the text down by the top margin so the outline's upper edge stays inside the
        // bitmap; with strokeWidth 6 the baseline drops by 3.
        baseline += strokeWidth / 2;
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The same x and baseline for both draws keep the outline aligned with the fill, and the
        // fill goes first so the DST_OVER outline ends up behind it.
        canvas.drawText(text, w / 2, baseline, mPaint);
        canvas.drawText(text, w / 2, baseline, mPaint1);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Sets up mPaint2 as a stroke 8 pixels wider than width, so the frame reaches (width+8)/2 past
     * the glyph edge; with width 4 that is 6 pixels, 2 beyond the 8-pixel outline's 4.
     */
    private void initPaintForFrame(int color, float width, int index) {
        mPaint2.reset();
        // text size
        mPaint2.setTextSize(mConverVal);
        // text color
        mPaint2.setColor(color);
        // the width of the frame, drawn around the 8px outline.
        mPaint2.setStrokeWidth(width + 8);
        // set the style of text is stroke(help to create outline).
        mPaint2.setStyle(Style.STROKE);
        mPaint2.setStrokeJoin(Join.ROUND);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        // Like the outline, the frame uses DST_OVER and is drawn last, so it only fills pixels
        // that are still transparent after the fill and the outline.
        mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        mPaint2.setAntiAlias(true);
        mPaint2.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = loadTypeface(index);
        if (typeface != null) {
            mPaint2.setTypeface(typeface);
        }
    }

    /**
     * Gradient fill, 8-pixel outline and a frame of 4 (a 12-pixel stroke), all using a fixed font
     * index.
     */
    private synchronized void setTitleStyle6(final ImageView iv, final String text, final int startClr, final int endClr, final int strokeClr) {
        initGradientPaint(startClr, endClr, 1);
        initPaint(strokeClr, 8, 1);
        // The frame's 12-pixel stroke reaches 6 pixels past the glyphs on each side, which sets
        // the margins below.
        initPaintForFrame(0xff000000, 4, 1);
        float w = mPaint2.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        // Baseline moves down by 6 and both size terms grow by 12, matching the frame's 6-pixel
        // reach at each edge; text measured at 90x40 gives a 102x52 bitmap.
        baseline += 6;
        w += (8 + 4);
        h += (8 + 4);
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, w / 2, baseline, mPaint);
        canvas.drawText(text, w / 2, baseline, mPaint1);
        canvas.drawText(text, w / 2, baseline, mPaint2);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Solid fill, 8-pixel outline and a frame of frameWidth; the frame stroke is frameWidth+8
     * wide, so it reaches (8+frameWidth)/2 past the glyphs on each side.
     */
    private synchronized void setTitleStyle7(final ImageView iv, final boolean isSpreading, final String text, final int index, final int startClr, final int strokeClr, final int outLineClr, final float frameWidth) {
        initPaint2(startClr, index);
        initPaint(strokeClr, 8, index);
        initPaintForFrame(outLineClr, frameWidth, index);
        float w = mPaint2.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        float letterSpacing = w / text.length();
        // With frameWidth 8 the stroke is 16 wide and reaches 8 pixels past each edge, so the
        // height grows by 16 and the baseline below drops by 8.
        h += 8 + frameWidth;
        if (isSpreading) {
            w += letterSpacing;
            // The spreading branch adds twice the frame margin plus one average character width,
            // while the other branch adds the margin once, exactly enough for both sides.
            w += (8 + frameWidth) * 2;
            baseline += (8 + frameWidth) / 2;
        } else {
            w += 8 + frameWidth;
            baseline += (8 + frameWidth) / 2;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, w / 2, baseline, mPaint);
        canvas.drawText(text, w / 2, baseline, mPaint1);
        canvas.drawText(text, w / 2, baseline, mPaint2);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Fixed fill color, a thin 2-pixel outline and a fixed font index; the outline reaches 1 pixel
     * past the glyphs on each side.
     */
    private synchronized void setTitleStyle8(final ImageView iv, final boolean isSpreading, final String text) {
        initPaint2(0xFF6B4D63, 14);
        initPaint(0xFFF7F7F7, 2, 14);
        float w = mPaint1.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        float letterSpacing = w / text.length();
        // Adds 1 pixel above and below for the outline, and the baseline below moves down by the
        // same 1 pixel.
        h += 2;
        if (isSpreading) {
            w += letterSpacing;
            w += 4;
        } else {
            w += 2;
        }
        baseline += 1;
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, w / 2, baseline, mPaint);
        canvas.drawText(text, w / 2, baseline, mPaint1);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Default style, drawn by onCreate and onRestoreInstanceState when no style is remembered; the
     * geometry matches setTitleStyle4, but the fill is solid.
     */
    public final synchronized void setTitleOutlineStyle(final ImageView iv, final boolean isSpreading, final String text, final int index, final int fillClr, final int strokeClr, final float strokeWidth) {
        initPaint2(fillClr, index);
        initPaint(strokeClr, strokeWidth, index);
        float w = mPaint1.measureText(text);
        FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.bottom - fm.top;
        float baseline = -fm.top;
        float letterSpacing = w / text.length();
        h += strokeWidth;
        if (isSpreading) {
            w += letterSpacing;
            w += 2 * strokeWidth;
        } else {
            w += 2 * strokeWidth;
        }
        // Half the stroke width sits above the glyph top; with strokeWidth 12 the baseline drops
        // by 6 and the height grows by 12.
        baseline += strokeWidth / 2;
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, w / 2, baseline, mPaint);
        canvas.drawText(text, w / 2, baseline, mPaint1);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Gets the required input text.
     *
     * @return the required input text
     */
    public final String getInputText() {
        // Strips only ' ' characters from both ends; tabs and other whitespace are kept.
        String inputStr = mTitleEdit.getEditableText().toString();
        int strStart = 0;
        // The loops work on inclusive indexes and stop when the indexes meet, so at least one
        // character is kept whenever the input is non-empty.
        int strEnd = inputStr.length() - 1;

        while (strStart < strEnd) {
            char str = inputStr.charAt(strStart);
            if (str != (' ')) {
                break;
            }
            strStart++;
        }

        while (strEnd > strStart) {
            char str = inputStr.charAt(strEnd);
            if (str != (' ')) {
                break;
            }
            strEnd--;
        }
        // Worked results: " ab " gives "ab", "   " stops with both indexes at 2 and gives " ", and
        // "" has strEnd -1 and gives "".
        inputStr = inputStr.substring(strStart, strEnd + 1);
        return inputStr;
    }

    /**
     * Checks the required input text for characters other than spaces.
     *
     * @return true, if the required input text contains a character other than a space
     */
    public final boolean hasNonSpaceText() {
        // Unlike getInputText, this scans with an exclusive end and returns false for both empty
        // and all-space input.
        String inputStr = mTitleEdit.getEditableText().toString();
        int strStart = 0;
        int strEnd = inputStr.length();
        while (strStart < strEnd) {
            char str = inputStr.charAt(strStart);
            if (str != (' ')) {
                break;
            }
            strStart++;

        }
        // The indexes are equal only when the loop ran through every character, meaning each one
        // was a space.
        return strStart != strEnd;
    }

    @Override
    public void onClick(final View v) {
        // Falls back to the fixed sample text only when the edit field is completely empty;
        // all-space input is still trimmed by getInputText and drawn.
        String title = "Preview Title";
        String str = mTitleEdit.getEditableText().toString();
        if (0 != str.length()) {
            title = getInputText();
        }

        // Kept before drawing so onSaveInstanceState can record this view's id even if the redraw
        // below fails.
        lastClickedView = v;

        ImageView iv = (ImageView) findViewById(R.id.previewFontTV);

        // Each case repeats the call that drew the same view's thumbnail in onCreate, with the
        // current title; some ids differ in isSpreading or in the method used (abcTV46 uses
        // setTitleGradientStyle here).
        switch (v.getId()) {
            case R.id.abcTV1:
                setTitleOutlineStyle(iv, false, title, 11, 0xFFFFFFFF, 0xFF000000, 6);
                break;
            case R.id.abcTV2End:
                setTitleOutlineStyle(iv, false, title, 18, 0xFFFFC38C, 0xFF9C3800, 6);
                break;
            case R.id.abcTV2:
                setTitleOutlineStyle(iv, false, title, 1, 0xFFFFFFFF, 0xFF000000, 12);
                break;
            case R.id.abcTV3:
                setTitleStyle6(iv, title, 0xFFFFFF00, 0xFFF47920, 0xFFFFFFFF);
                break;
            case R.id.abcTV3End:
                setTitleStyle4(iv, false, title, 1, 0xFF9CFB00, 0xFFF73000, 0xFFFFFFFF, 6);
                break;
            case R.id.abcTV4:
                setTitleStyle4(iv, false, title, 9, 0xFFAFB4DB, 0xFF694D9F, 0xFF401C44, 6);
                break;
            case R.id.abcTV4End:
                setTitleStyle2(iv, title, 13, 0xFFFF0000, 0xFF730010);
                break;
            case R.id.abcTV5:
                setTitleStyle6(iv, title, 0xFF2468A2, 0xFF33A3DC, 0xFF7BBFEA);
                break;
            case R.id.abcTV6:
                setTitleOutlineStyle(iv, false, title, 1, 0xFF78CDD1, 0xFF008792, 6);
                break;
            case R.id.abcTV7:
                setTitleOutlineStyle(iv, false, title, 1, 0xFFEA66A6, 0xFFC77EB5, 6);
                break;
            case R.id.abcTV8:
                setTitleOutlineStyle(iv, false, title, 1, 0xFFFFFFFF, 0xFF000000, 6);
                break;
            case R.id.abcTV9:
                setTitleOutlineStyle(iv, false, title, 11, 0xFF00FF00, 0xFF000000, 6);
                break;
            case R.id.abcTV10:
                setTitleOutlineStyle(iv, false, title, 11, 0xFFFFFF00, 0xFF000000, 6);
                break;
            case R.id.abcTV11:
                setTitleStyle3(iv, false, title, 1, 0xFF000000);
                break;
            case R.id.abcTV12:
                setTitleStyle3(iv, false, title, 1, 0xFFFFFFFF);
                break;
            case R.id.abcTV13:
                setTitleOutlineStyle(iv, false, title, 4, 0xFFFFFF00, 0xFFF58220, 6);
                break;
            case R.id.abcTV14:
                setTitleStyle4(iv, false, title, 1, 0xFF400000, 0xFFFF0000, 0xFFFFFFFF, 12);
                break;
            case R.id.abcTV15:
                setTitleOutlineStyle(iv, false, title, 1, 0xFF000000, 0xFFFFFFFF, 6);
                break;
            case R.id.abcTV16:
                setTitleOutlineStyle(iv, false, title, 5, 0xFF7A378B, 0xFFFFFFFF, 12);
                break;
            case R.id.abcTV17:
                setTitleOutlineStyle(iv, false, title, 1, 0xFFA2CD5A, 0xFFFFFFFF, 6);
                break;
            case R.id.abcTV18:
                setTitleStyle4(iv, false, title, 1, 0xFF8DEEEE, 0xFF6959CD, 0xFFFFFFFF, 6);
                break;
            case R.id.abcTV19:
                setTitleOutlineStyle(iv, false, title, 9, 0xFFFFFF00, 0xFF9400D3, 6);
                break;
            case R.id.abcTV20:
                setTitleOutlineStyle(iv, false, title, 1, 0xFFEE3A8C, 0xFFFFFFFF, 8);
                break;
            case R.id.abcTV21:
                setTitleStyle4(iv, false, title, 1, 0xFFEE30A7, 0xFFA020F0, 0xFFFFFFFF, 4);
                break;
            case R.id.abcTV22:
                setTitleStyle7(iv, false, title, 1, 0xFFFF0000, 0xFFFFFFFF, 0xFF0000FF, 8);
                break;
            case R.id.abcTV23:
                setTitleStyle4(iv, false, title, 11, 0xFFFFFFFF, 0xFF888888, 0xFF555555, 6);
                break;
            case R.id.abcTV24:
                setTitleOutlineStyle(iv, false, title, 11, 0xFF000000, 0xFF00FF00, 8);
                break;
            case R.id.abcTV25:
                setTitleStyle4(iv, true, title, 6, 0xFF5CACEE, 0xFF000080, 0xFFFFFFFF, 8);
                break;
            case R.id.abcTV26:
                setTitleStyle4(iv, false, title, 12, 0xFFFFB90F, 0xFFCD6600, 0xFF8B2500, 8);
                break;
            case R.id.abcTV27:
                setTitleOutlineStyle(iv, false, title, 11, 0xFFF87000, 0xFFFFFFFF, 8);
                break;
            case R.id.abcTV28:
                setTitleOutlineStyle(iv, false, title, 13, 0xFF806050, 0xFF563F28, 4);
                break;
            case R.id.abcTV29:
                setTitleOutlineStyle(iv, false, title, 18, 0xFF00CFF8, 0xFF003CD0, 6);
                break;
            case R.id.abcTV30:
                setTitleOutlineStyle(iv, false, title, 11, 0xFFF8007E, 0xFFC80023, 8);
                break;
            case R.id.abcTV31:
                setTitleOutlineStyle(iv, false, title, 11, 0xFF00F8A6, 0xFF27BE85, 4);
                break;
            case R.id.abcTV32:
                setTitleStyle4(iv, false, title, 12, 0xFFB2B2C8, 0xFF333232, 0xFFFFFFFF, 4);
                break;
            case R.id.abcTV33:
                setTitleStyle7(iv, true, title, 6, 0xFFF8F8F8, 0xFFF82800, 0xFF480000, 4);
                break;
            case R.id.abcTV34:
                setTitleStyle7(iv, true, title, 6, 0xFFF8F8F8, 0xFF4A40F8, 0xFF0B0043, 4);
                break;
            case R.id.abcTV35:
                setTitleStyle3(iv, true, title, 5, 0xFFF838C8);
                break;
            case R.id.abcTV36:
                setTitleStyle7(iv, false, title, 1, 0xFFF80008, 0xFFF8F8F8, 0xFFF8687E, 8);
                break;
            case R.id.abcTV37:
                setTitleStyle(iv, title, 0xFF51F800, 0xFF00881F);
                break;
            case R.id.abcTV38:
                setTitleStyle2(iv, title, 4, 0xFFB500F7, 0xFF5A0021);
                break;
            case R.id.abcTV39:
                setTitleOutlineStyle(iv, false, title, 5, 0xFFFFFFFF, 0xFF848284, 8);
                break;
            case R.id.abcTV40:
                setTitleStyle4(iv, true, title, 14, 0xFF8CCFFF, 0xFF5A04EF, 0xFF000000, 8);
                break;
            case R.id.abcTV41:
                setTitleStyle(iv, title, 0xFFFFFFFF, 0xFFD64DEF);
                break;
            case R.id.abcTV42:
                setTitleOutlineStyle(iv, true, title, 14, 0xFFFFFFFF, 0xFF001CD6, 8);
                break;
            case R.id.abcTV43:
                setTitleOutlineStyle(iv, true, title, 6, 0xFFFF0031, 0xFF9C0000, 8);
                break;
            case R.id.abcTV44:
                setTitleStyle7(iv, false, title, 4, 0xFFFFFFB5, 0xFF9C6100, 0xFF521C00, 4);
                break;
            case R.id.abcTV45:
                setTitleStyle8(iv, true, title);
                break;
            case R.id.abcTV46:
                setTitleGradientStyle(iv, title);
                break;
            case R.id.abcTV47:
                setTitleStyle4(iv, false, title, 1, 0xFF080000, 0xFFF70084, 0xFFFFFFFF, 8);
                break;
            case R.id.abcTV48:
                setTitleStyle4(iv, false, title, 13, 0xFF08FB00, 0xFF002C00, 0xFF000000, 8);
                break;
            case R.id.abcTV1End:
                setTitleStyle4(iv, false, title, 1, 0xFFFFFFFF, 0xFFFFE331, 0xFFF73000, 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * remove title bar
         */

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature is requested before this call because Android accepts feature
        // requests only before content is set.
        this.setContentView(R.layout.font_style);
        // initial button
        mUnRedo = (ImageView) findViewById(R.id.invertUndoAndRedoIV);
        mUnRedo.setOnClickListener(new UndoRedoClickListener(this));

        TextView tv = (TextView) findViewById(R.id.invertProcessTV);
        tv.setText(R.string.new_title);

        mConfirmCancel = (ImageView) findViewById(R.id.invertConfirmAndCancelIV);
        mConfirmCancel.setOnClickListener(new ConfirmCancelClickListener(this));

        // Paints and mConverVal must be ready before the first style call below, since every init
        // method reads them.
        mPaint = new Paint();
        mPaint1 = new Paint();
        mPaint2 = new Paint();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHight = dm.heightPixels;
        // achieve convert value for different screen size.
        if (screenHight > screenWidth) {
            // The text size is 1/16 of the height in portrait and 1/10 in landscape; a
            // 1920-pixel-tall portrait screen gives 120, a 1080-pixel-tall landscape screen gives
            // 108.
            mConverVal = screenHight * 1.0f / 16;
        } else {
            mConverVal = screenHight * 1.0f / 10;
        }

        // 1
        ImageView iv = (ImageView) findViewById(R.id.abcTV1);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFFFFFFFF, 0xFF000000, 6);

        // 2
        iv = (ImageView) findViewById(R.id.abcTV2);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFFFFFFFF, 0xFF000000, 12);

        // 3
        iv = (ImageView) findViewById(R.id.abcTV3);
        setTitleStyle6(iv, "ABC", 0xFFFFFF00, 0xFFF47920, 0xFFFFFFFF);

        // 4
        iv = (ImageView) findViewById(R.id.abcTV4);
        setTitleStyle4(iv, false, "ABC", 9, 0xFFAFB4DB, 0xFF694D9F, 0xFF401C44, 6);

        // 5
        iv = (ImageView) findViewById(R.id.abcTV5);
        setTitleStyle6(iv, "ABC", 0xFF2468A2, 0xFF33A3DC, 0xFF7BBFEA);

        // 6
        iv = (ImageView) findViewById(R.id.abcTV6);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFF78CDD1, 0xFF008792, 6);

        //7
        iv = (ImageView) findViewById(R.id.abcTV7);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFFEA66A6, 0xFFC77EB5, 6);

        // 8
        iv = (ImageView) findViewById(R.id.abcTV8);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFFFFFFFF, 0xFF000000, 6);

        //9
        iv = (ImageView) findViewById(R.id.abcTV9);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFF00FF00, 0xFF000000, 6);

        //10
        iv = (ImageView) findViewById(R.id.abcTV10);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFFFFFF00, 0xFF000000, 6);

        // 11
        iv = (ImageView) findViewById(R.id.abcTV1End);
        setTitleStyle4(iv, false, "ABC", 1, 0xFFFFFFFF, 0xFFFFE331, 0xFFF73000, 6);

        //12
        iv = (ImageView) findViewById(R.id.abcTV11);
        setTitleStyle3(iv, false, "ABC", 1, 0xFF000000);

        //13
        iv = (ImageView) findViewById(R.id.abcTV12);
        setTitleStyle3(iv, false, "ABC", 1, 0xFFFFFFFF);

        // 14
        iv = (ImageView) findViewById(R.id.abcTV13);
        setTitleOutlineStyle(iv, false, "ABC", 4, 0xFFFFFF00, 0xFFF58220, 6);

        // 15
        iv = (ImageView) findViewById(R.id.abcTV14);
        setTitleStyle4(iv, false, "ABC", 1, 0xFF400000, 0xFFFF0000, 0xFFFFFFFF, 12);

        // 16
        iv = (ImageView) findViewById(R.id.abcTV15);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFF000000, 0xFFFFFFFF, 6);

        // 17
        iv = (ImageView) findViewById(R.id.abcTV16);
        setTitleOutlineStyle(iv, false, "ABC", 5, 0xFF7A378B, 0xFFFFFFFF, 12);

        // 18
        iv = (ImageView) findViewById(R.id.abcTV17);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFFA2CD5A, 0xFFFFFFFF, 6);

        //19
        iv = (ImageView) findViewById(R.id.abcTV18);
        setTitleStyle4(iv, false, "ABC", 1, 0xFF8DEEEE, 0xFF6959CD, 0xFFFFFFFF, 6);

        // 20
        iv = (ImageView) findViewById(R.id.abcTV19);
        setTitleOutlineStyle(iv, false, "ABC", 9, 0xFFFFFF00, 0xFF9400D3, 6);

        //21
        iv = (ImageView) findViewById(R.id.abcTV20);
        setTitleOutlineStyle(iv, false, "ABC", 1, 0xFFEE3A8C, 0xFFFFFFFF, 8);

        //22
        iv = (ImageView) findViewById(R.id.abcTV2End);
        setTitleOutlineStyle(iv, false, "ABC", 18, 0xFFFFC38C, 0xFF9C3800, 6);

        // 23
        iv = (ImageView) findViewById(R.id.abcTV21);
        setTitleStyle4(iv, false, "ABC", 1, 0xFFEE30A7, 0xFFA020F0, 0xFFFFFFFF, 4);

        // 24
        iv = (ImageView) findViewById(R.id.abcTV22);
        setTitleStyle7(iv, false, "ABC", 1, 0xFFFF0000, 0xFFFFFFFF, 0xFF0000FF, 8);

        // 25
        iv = (ImageView) findViewById(R.id.abcTV23);
        setTitleStyle4(iv, false, "ABC", 11, 0xFFFFFFFF, 0xFF888888, 0xFF555555, 6);

        //26
        iv = (ImageView) findViewById(R.id.abcTV24);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFF000000, 0xFF00FF00, 8);

        //27
        iv = (ImageView) findViewById(R.id.abcTV25);
        setTitleStyle4(iv, true, "ABC", 6, 0xFF5CACEE, 0xFF000080, 0xFFFFFFFF, 8);

        //28
        iv = (ImageView) findViewById(R.id.abcTV26);
        setTitleStyle4(iv, false, "ABC", 12, 0xFFFFB90F, 0xFFCD6600, 0xFF8B2500, 8);

        //29
        iv = (ImageView) findViewById(R.id.abcTV27);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFFF87000, 0xFFFFFFFF, 8);

        //30
        iv = (ImageView) findViewById(R.id.abcTV28);
        setTitleOutlineStyle(iv, false, "ABC", 13, 0xFF806050, 0xFF563F28, 4);

        //31
        iv = (ImageView) findViewById(R.id.abcTV29);
        setTitleOutlineStyle(iv, false, "ABC", 18, 0xFF00CFF8, 0xFF003CD0, 6);

        //32
        iv = (ImageView) findViewById(R.id.abcTV30);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFFF8007E, 0xFFC80023, 8);

        // 33
        iv = (ImageView) findViewById(R.id.abcTV3End);
        setTitleStyle4(iv, false, "ABC", 1, 0xFF9CFB00, 0xFFF73000, 0xFFFFFFFF, 6);

        // 34
        iv = (ImageView) findViewById(R.id.abcTV31);
        setTitleOutlineStyle(iv, false, "ABC", 11, 0xFF00F8A6, 0xFF27BE85, 4);

        // 35
        iv = (ImageView) findViewById(R.id.abcTV32);
        setTitleStyle4(iv, false, "ABC", 12, 0xFFB2B2C8, 0xFF333232, 0xFFFFFFFF, 4);

        // 36
        iv = (ImageView) findViewById(R.id.abcTV33);
        setTitleStyle7(iv, true, "ABC", 6, 0xFFF8F8F8, 0xFFF82800, 0xFF480000, 4);

        // 37
        iv = (ImageView) findViewById(R.id.abcTV34);
        setTitleStyle7(iv, true, "ABC", 6, 0xFFF8F8F8, 0xFF4A40F8, 0xFF0B0043, 4);

        //38
        iv = (ImageView) findViewById(R.id.abcTV35);
        setTitleStyle3(iv, false, "ABC", 5, 0xFFF838C8);

        //39
        iv = (ImageView) findViewById(R.id.abcTV36);
        setTitleStyle7(iv, false, "ABC", 1, 0xFFF80008, 0xFFF8F8F8, 0xFFF8687E, 8);

        //40
        iv = (ImageView) findViewById(R.id.abcTV37);
        setTitleStyle(iv, "ABC", 0xFF51F800, 0xFF00881F);

        //41
        iv = (ImageView) findViewById(R.id.abcTV38);
        setTitleStyle2(iv, "ABC", 4, 0xFFB500F7, 0xFF5A0021);

        //42
        iv = (ImageView) findViewById(R.id.abcTV39);
        setTitleOutlineStyle(iv, false, "ABC", 5, 0xFFFFFFFF, 0xFF848284, 8);

        //43
        iv = (ImageView) findViewById(R.id.abcTV40);
        setTitleStyle4(iv, false, "ABC", 14, 0xFF8CCFFF, 0xFF5A04EF, 0xFF000000, 8);

        //44
        iv = (ImageView) findViewById(R.id.abcTV4End);
        setTitleStyle2(iv, "ABC", 13, 0xFFFF0000, 0xFF730010);

        // 45
        iv = (ImageView) findViewById(R.id.abcTV41);
        setTitleStyle(iv, "ABC", 0xFFFFFFFF, 0xFFD64DEF);

        //46
        iv = (ImageView) findViewById(R.id.abcTV42);
        setTitleOutlineStyle(iv, false, "ABC", 14, 0xFFFFFFFF, 0xFF001CD6, 8);

        //47
        iv = (ImageView) findViewById(R.id.abcTV43);
        setTitleOutlineStyle(iv, true, "ABC", 6, 0xFFFF0031, 0xFF9C0000, 8);

        //48
        iv = (ImageView) findViewById(R.id.abcTV44);
        setTitleStyle7(iv, false, "ABC", 4, 0xFFFFFFB5, 0xFF9C6100, 0xFF521C00, 4);

        //49
        iv = (ImageView) findViewById(R.id.abcTV45);
        setTitleStyle8(iv, false, "ABC");

        // 50
        iv = (ImageView) findViewById(R.id.abcTV46);
        setTitleStyle2(iv, "ABC", 7, 0xFFF0F800, 0xFFFF2C73);

        // 51
        iv = (ImageView) findViewById(R.id.abcTV47);
        setTitleStyle4(iv, false, "ABC", 1, 0xFF080000, 0xFFF70084, 0xFFFFFFFF, 8);

        //52
        iv = (ImageView) findViewById(R.id.abcTV48);
        setTitleStyle4(iv, false, "ABC", 13, 0xFF08FB00, 0xFF002C00, 0xFF000000, 8);

        // An empty or missing extra falls back to the same sample text that onClick uses.
        final String data = getIntent().getStringExtra("item_value");
        String title;
        if (TextUtils.isEmpty(data)) {
            title = "Preview Title";
        } else {
            title = data;
        }

        iv = (ImageView) findViewById(R.id.previewFontTV);
        setTitleOutlineStyle(iv, false, title, 11, 0xFFFFFFFF, 0xFF000000, 6);

        // The watcher is added after setText, so filling in the initial text does not trigger it.
        mTitleEdit = (EditText) findViewById(R.id.fontTextET);
        final String initialText = getIntent().getStringExtra("item_value");
        if (!TextUtils.isEmpty(initialText)) {
            mTitleEdit.setText(initialText);
        }
        // editText view change listener.
        mTitleEdit.addTextChangedListener(new FontTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference to this activity's view so it does not outlive the activity.
        lastClickedView = null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first Back event of a press clears the remembered style and disables the
        // StickerManager singleton; the event still goes to super for normal Back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {
                lastClickedView = null;
                final StickerManager manager = StickerManager.getInstance();
                manager.setEnabled(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    // redraw the preview with the last chosen style after the activity was recreated
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key gives NO_ID, matching onSaveInstanceState, which writes the key only when
        // a style was remembered.
        final int clickedId = savedInstanceState.getInt(KEY_LAST_CLICKED_ID, View.NO_ID);
        lastClickedView = (View.NO_ID == clickedId) ? null : findViewById(clickedId);
        // super runs first, so the edit field already holds its restored text when the title is
        // read; an id with no view in this layout also takes the default path.
        if (null == lastClickedView) {
            String title = "Preview Title";
            final String str = mTitleEdit.getEditableText().toString();
            if (0 != str.length()) {
                title = getInputText();
            }

            final ImageView iv = (ImageView) findViewById(R.id.previewFontTV);
            setTitleOutlineStyle(iv, false, title, 11, 0xFFFFFFFF, 0xFF000000, 6);
        } else if (null != lastClickedView) {
            // Replays the click so the preview is redrawn with the remembered style and the
            // restored text.
            onClick(lastClickedView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved, because the View object belongs to this activity instance and is
        // looked up again on restore.
        if (null != lastClickedView) {
            outState.putInt(KEY_LAST_CLICKED_ID, lastClickedView.getId());
        }
    }
}
