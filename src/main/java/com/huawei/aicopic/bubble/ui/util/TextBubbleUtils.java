/*
 * Static helpers for text bubbles: a lookup from bubble drawable id to four padding ratios, a
 * text-size fitter, a per-character line counter and a stroke Paint factory. fitTextSize calls
 * countLines at each trial size and leaves the chosen size set on the TextPaint it was given,
 * which BubbleEditText reads back. Its height formula adds a 2 px gap per line, matching the text
 * size + 2 line spacing that BubbleEditText applies. cache, enabled and defaultPaint are shared
 * static state, and only clearCache touches the cache here.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;

import com.huawei.aicopic.R;

import java.util.ArrayList;

public final class TextBubbleUtils {

    public static boolean enabled = false;
    private static final PorterDuffXfermode clearMode =
        new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private static ArrayList cache = new ArrayList();
    /**
     * Built once when the class loads, via createPaint.
     */
    private static Paint defaultPaint = createPaint();

    //24行 4列
    private static float[][] paddingTable =
        new float[][] {
            {0.2f, 0.15f, 0.2f, 0.27f},//0
            {0.2f, 0.15f, 0.2f, 0.27f},
            {0.2f, 0.15f, 0.2f, 0.27f},
            {0.2f, 0.15f, 0.2f, 0.27f},
            {0.2f, 0.15f, 0.2f, 0.27f},
            {0.2f, 0.15f, 0.2f, 0.27f},
            {0.2f, 0.15f, 0.2f, 0.27f},
            {0.2f, 0.15f, 0.2f, 0.27f},//7
            {0.1f, 0.1f, 0.1f, 0.25f},//8
            {0.1f, 0.1f, 0.1f, 0.25f},
            {0.1f, 0.1f, 0.1f, 0.25f},
            {0.1f, 0.1f, 0.1f, 0.25f},
            {0.1f, 0.1f, 0.1f, 0.25f},
            {0.1f, 0.1f, 0.1f, 0.25f},
            {0.1f, 0.1f, 0.1f, 0.25f},
            {0.1f, 0.1f, 0.1f, 0.25f},//15
            {0.2f, 0.12f, 0.2f, 0.2f},//16
            {0.2f, 0.12f, 0.2f, 0.2f},
            {0.2f, 0.12f, 0.2f, 0.2f},
            {0.2f, 0.12f, 0.2f, 0.2f},
            {0.2f, 0.1f, 0.2f, 0.4f},//20
            {0.2f, 0.1f, 0.2f, 0.4f},
            {0.2f, 0.1f, 0.2f, 0.4f},
            {0.2f, 0.1f, 0.2f, 0.4f},
            

    };

    // return the padding ratios for the given bubble drawable, or null if it is unknown.
    public static float[] getPadding(int resourceId) {
        // A new array is filled on each call, so callers can change it without affecting
        // paddingTable. text_bubble01 to text_bubble24 map to rows 0 to 23 in order, and rows 0–7,
        // 8–15, 16–19 and 20–23 each share identical values.
        float[] result = new float[4];
        switch (resourceId) {
        case R.drawable.text_bubble01:
            result[0] = paddingTable[0][0];
            result[1] = paddingTable[0][1];
            result[2] = paddingTable[0][2];
            result[3] = paddingTable[0][3];
            break;
        case R.drawable.text_bubble02:
            result[0] = paddingTable[1][0];
            result[1] = paddingTable[1][1];
            result[2] = paddingTable[1][2];
            result[3] = paddingTable[1][3];
            break;
        case R.drawable.text_bubble03:
            result[0] = paddingTable[2][0];
            result[1] = paddingTable[2][1];
            result[2] = paddingTable[2][2];
            result[3] = paddingTable[2][3];
            break;
        case R.drawable.text_bubble04:
            result[0] = paddingTable[3][0];
            result[1] = paddingTable[3][1];
            result[2] = paddingTable[3][2];
            result[3] = paddingTable[3][3];
            break;
        case R.drawable.text_bubble05:
            result[0] = paddingTable[4][0];
            result[1] = paddingTable[4][1];
            result[2] = paddingTable[4][2];
            result[3] = paddingTable[4][3];
            break;
        case R.drawable.text_bubble06:
            result[0] = paddingTable[5][0];
            result[1] = paddingTable[5][1];
            result[2] = paddingTable[5][2];
            result[3] = paddingTable[5][3];
            break;
        case R.drawable.text_bubble07:
            result[0] = paddingTable[6][0];
            result[1] = paddingTable[6][1];
            result[2] = paddingTable[6][2];
            result[3] = paddingTable[6][3];
            break;
        case R.drawable.text_bubble08:
            result[0] = paddingTable[7][0];
            result[1] = paddingTable[7][1];
            result[2] = paddingTable[7][2];
            result[3] = paddingTable[7][3];
            break;
        case R.drawable.text_bubble09:
            result[0] = paddingTable[8][0];
            result[1] = paddingTable[8][1];
            result[2] = paddingTable[8][2];
            result[3] = paddingTable[8][3];
            break;
        case R.drawable.text_bubble10:
            result[0] = paddingTable[9][0];
            result[1] = paddingTable[9][1];
            result[2] = paddingTable[9][2];
            result[3] = paddingTable[9][3];
            break;
        case R.drawable.text_bubble11:
            result[0] = paddingTable[10][0];
            result[1] = paddingTable[10][1];
            result[2] = paddingTable[10][2];
            result[3] = paddingTable[10][3];
            break;
        case R.drawable.text_bubble12:
            result[0] = paddingTable[11][0];
            result[1] = paddingTable[11][1];
            result[2] = paddingTable[11][2];
            result[3] = paddingTable[11][3];
            break;
        case R.drawable.text_bubble13:
            result[0] = paddingTable[12][0];
            result[1] = paddingTable[12][1];
            result[2] = paddingTable[12][2];
            result[3] = paddingTable[12][3];
            break;
        case R.drawable.text_bubble14:
            result[0] = paddingTable[13][0];
            result[1] = paddingTable[13][1];
            result[2] = paddingTable[13][2];
            result[3] = paddingTable[13][3];
            break;
        case R.drawable.text_bubble15:
            result[0] = paddingTable[14][0];
            result[1] = paddingTable[14][1];
            result[2] = paddingTable[14][2];
            result[3] = paddingTable[14][3];
            break;
        case R.drawable.text_bubble16:
            result[0] = paddingTable[15][0];
            result[1] = paddingTable[15][1];
            result[2] = paddingTable[15][2];
            result[3] = paddingTable[15][3];
            break;
        case R.drawable.text_bubble17:
            result[0] = paddingTable[16][0];
            result[1] = paddingTable[16][1];
            result[2] = paddingTable[16][2];
            result[3] = paddingTable[16][3];
            break;
        case R.drawable.text_bubble18:
            result[0] = paddingTable[17][0];
            result[1] = paddingTable[17][1];
            result[2] = paddingTable[17][2];
            result[3] = paddingTable[17][3];
            break;
        case R.drawable.text_bubble19:
            result[0] = paddingTable[18][0];
            result[1] = paddingTable[18][1];
            result[2] = paddingTable[18][2];
            result[3] = paddingTable[18][3];
            break;

        case R.drawable.text_bubble20:
            result[0] = paddingTable[19][0];
            result[1] = paddingTable[19][1];
            result[2] = paddingTable[19][2];
            result[3] = paddingTable[19][3];
            break;
        case R.drawable.text_bubble21:
            result[0] = paddingTable[20][0];
            result[1] = paddingTable[20][1];
            result[2] = paddingTable[20][2];
            result[3] = paddingTable[20][3];
            break;
        case R.drawable.text_bubble22:
            result[0] = paddingTable[21][0];
            result[1] = paddingTable[21][1];
            result[2] = paddingTable[21][2];
            result[3] = paddingTable[21][3];
            break;
        case R.drawable.text_bubble23:
            result[0] = paddingTable[22][0];
            result[1] = paddingTable[22][1];
            result[2] = paddingTable[22][2];
            result[3] = paddingTable[22][3];
            break;
        case R.drawable.text_bubble24:
            result[0] = paddingTable[23][0];
            result[1] = paddingTable[23][1];
            result[2] = paddingTable[23][2];
            result[3] = paddingTable[23][3];
            break;
        default:
            // Any other id, including 0, ends here, so callers must handle a null result.
            result = null;
            break;
        }
        return result;
    }

    /**
     * Empties the shared static cache list.
     */
    public static void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    // find the text size at which the wrapped text just fits below the given height
    public static float fitTextSize(
        String text,
        int linecount,
        TextPaint paint,
        float height,
        float width) {
        // A zero line count (which getLineCount() gives before layout) or empty text falls back to
        // 15 px without any fitting.
        if ((linecount == 0) || (text.length() == 0)) {
            paint.setTextSize(15);
            return 15;
        }
        // Fitting always starts from 54 px, and two-character text stops here at that size.
        paint.setTextSize(54);
        if (text.length() == 2) {
            return 54;
        }
        int curlinecount = 0;
        float textheight = 0;
        curlinecount = linecount;
        // The first estimate uses the caller's line count; e.g. 2 lines at 54 px give 2 * 54 + 2 =
        // 110.
        textheight = curlinecount * paint.getTextSize() + (curlinecount - 1) * (2);
        // Grow phase: add 1 px and recount wrapped lines until the block reaches the height. n
        // lines at size s count as n * s + (n - 1) * (s + 2), so 2 lines at 60 px give 182.
        while (textheight < height) {
            paint.setTextSize(paint.getTextSize() + 1);
            curlinecount = countLines(text, paint, width);
            textheight = (curlinecount - 1) * (paint.getTextSize() + 2) + curlinecount * paint.getTextSize();
        }

        // Shrink phase: step down 1 px until the block is below the height. Example with height
        // 116: if growth first wraps to 2 lines at 60 px (182 >= 116), shrinking to 59 px on 1
        // line gives 59 < 116, and 59 is returned.
        while (textheight >= height) {
            paint.setTextSize(paint.getTextSize() - 1);
            curlinecount = countLines(text, paint, width);
            textheight = (curlinecount - 1) * (paint.getTextSize() + 2) + curlinecount * paint.getTextSize();
        }

        // The paint keeps the returned size, so callers may ignore the return value.
        return paint.getTextSize();
    }

    // count how many lines the text takes at the given width
    private static int countLines(String text, TextPaint tp, float width) {
        // Wraps greedily per character, with no regard for word breaks. Widths are summed, and
        // once the sum exceeds width a new line starts with the character that overflowed.
        // Example: 7 characters of 30 px in 100 px split as 3 + 3 + 1, giving 3 lines. Empty text
        // returns 1.
        int totalLines = 1;
        float[] calbuffer = new float[text.length()];
        tp.getTextWidths(text, calbuffer);

        float count = 0;
        for (int i = 0; i < calbuffer.length; i++) {
            count += calbuffer[i];
            // A single character wider than width still adds a line, even when it is the first
            // one.
            if (count > width) {
                totalLines += 1;
                count = calbuffer[i];
            }
        }
        return totalLines;
    }

    /**
     * Each call returns a new Paint, so changing one does not affect defaultPaint.
     */
    public static Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(1);

        return paint;
    }
}
