/*
 * Shows a bubble's text in an EditText. Its box, background, colour, font style and text size come
 * from a BubbleSettings, while the padding and the fitted text area are kept in fields of the
 * BubbleEditor passed in. The constructor runs updateLayoutParams, updateTextStyle, updatePadding
 * and then fitText, and that order matters because fitText subtracts the padding values that
 * updatePadding stores on the editor. When the editor view has no size yet, updatePadding posts an
 * EditTextLayoutTask that calls it again later. Touches reach the EditText only while the settings
 * are locked.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.aicopic.R;

public final class BubbleEditText extends EditText {

    private BubbleEditor bubble;
    private TextPaint paint;
    private BubbleSettings data;

    public BubbleEditText(BubbleEditor bubble, Context context, BubbleSettings data) {
        super(context);
        this.bubble = bubble;
        paint = getPaint();
        try {

            this.data = data;
            // The value from getMaxWidth() is used here as a drawable resource id, and
            // editSelected sends the same value as the bubble background.
            setBackgroundResource(data.getMaxWidth());
            setGravity(Gravity.CENTER);
            setLineSpacing(0, 1);
            setHint(R.string.enter_content);
            setEnabled(false);
            paint.setAntiAlias(true);
            // 54 px is the same starting size that fitTextSize uses.
            paint.setTextSize(54);
            // With a multiplier of 0, each line is exactly the text size plus 2 px tall, which
            // here is 56 px. This is the same 2 px gap that fitTextSize assumes between lines.
            setLineSpacing(paint.getTextSize() + 2, 0.0f);
            setText(this.data.getText());
            setTextColor(this.data.getColor());
            setTypeface(Typeface.SERIF);
            updateLayoutParams();
            updateTextStyle();
            updatePadding();
            fitText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the inner area as the bubble box minus its padding, stores it in touchDownX and
     * touchDownY, and lets fitTextSize resize the paint in place.
     */
    public final void fitText() {
        String text = data.getText();
        //如果文字数太多，就什么都不干。
        if (text.length() < 100) {
            // Example: right - left = 300 with gap and lineHeight of 60 each gives 302 - 60 - 60 =
            // 182 px of width, and bottom - top = 200 with colorIndex 30 and cursorIndex 54 gives
            // 116 px of height.
            bubble.touchDownX =
                (bubble.right - bubble.left + 2.0f) - bubble.lineHeight
                    - bubble.gap;
            bubble.touchDownY =
                (bubble.bottom - bubble.top) - bubble.colorIndex - bubble.cursorIndex;
            // Height is passed before width, matching fitTextSize's parameter order.
            // getLineCount() is 0 before the first layout, which makes fitTextSize fall back to 15
            // px.
            TextBubbleUtils.fitTextSize(
                    text,
                    getLineCount(),
                    paint,
                    bubble.touchDownY,
                    bubble.touchDownX);
            // The return value is ignored; the size is read back from the paint that fitTextSize
            // changed, and line spacing is reset to match it.
            setLineSpacing(paint.getTextSize() + 2.0f, 0.0f);
        }
    }

    /**
     * Width comes from getRotation(), height from getScale(), and the margins from getLeft() and
     * getTop(). An existing layout params object must be a MarginLayoutParams, or the casts below
     * throw.
     */
    public final void updateLayoutParams() {
        int width = (int) this.data.getRotation();
        int height = (int) this.data.getScale();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) this.data.getLeft();
        ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) this.data.getTop();
        setLayoutParams(lp);
        setMaxWidth(width);
        setMaxHeight(height);
    }

    /**
     * Style code 1 is fake bold, 2 is a -0.25 skew, 3 is both, and anything else is plain. Each
     * case sets both properties so that no earlier style survives.
     */
    public final void updateTextStyle() {
        Paint paint = getPaint();
        switch (data.getRotation2()) {
        case 1:
            paint.setFakeBoldText(true);
            paint.setTextSkewX(0.0f);
            break;
        case 2:
            paint.setTextSkewX(-0.25f);
            paint.setFakeBoldText(false);
            break;
        case 3:
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.25f);
            break;
        default:
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0.0f);
            break;
        }
    }

    /**
     * Turns the editor's padLeft, padTop, padRight and padBottom fractions into pixel padding,
     * stored as gap, colorIndex, lineHeight and cursorIndex. Without an editor, the last stored
     * viewWidth and viewHeight are reused.
     */
    public final void updatePadding() {
        if (bubble.editor != null) {
            bubble.viewWidth = bubble.editor.getWidth();
            bubble.viewHeight = bubble.editor.getHeight();
            // A zero size would give zero padding, so the posted task retries once the message
            // queue reaches it, and it posts again while the size stays zero.
            if (bubble.viewWidth == 0 || bubble.viewHeight == 0) {
                post(new EditTextLayoutTask(this));
                return;
            }
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest integer, e.g. 250 *
        // 0.27 = 67.5 becomes 68.
        bubble.gap = (int) (bubble.viewWidth * bubble.padLeft + 0.5);
        bubble.colorIndex = (int) (bubble.viewHeight * bubble.padTop + 0.5);
        bubble.lineHeight = (int) (bubble.viewWidth * bubble.padRight + 0.5);
        bubble.cursorIndex = (int) (bubble.viewHeight * bubble.padBottom + 0.5);
        setPadding(bubble.gap, bubble.colorIndex, bubble.lineHeight, bubble.cursorIndex);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        isEnabled();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false while unlocked lets the touch fall through to the views underneath;
        // editSelected sets the lock and deselect clears it.
        return !data.isLocked() ? false : super.onTouchEvent(event);
    }
}
