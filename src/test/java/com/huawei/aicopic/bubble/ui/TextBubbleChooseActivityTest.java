/*
 * Tests the text bubble screen. Typed text in Choose_bubble is drawn into a text layer shown by
 * page_iv. Confirm adds that layer as a sticker to the StickerManager singleton and opens the main
 * page, and cancel adds nothing. setUp empties that shared list, which outlives each activity. The
 * checks read the layer's pixels for its size, its black text and where the text lands inside the
 * bubble.
 */
package com.huawei.aicopic.bubble.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBubbleChooseActivityTest {
    private ArrayList stickers;

    @Before
    public void setUp() {
        stickers = StickerManager.getInstance().getStickers();
        stickers.clear();
    }

    @Test
    public void typedTextInAChosenBubbleIsAddedAsASticker() {
        TextBubbleChooseActivity activity = Robolectric.buildActivity(TextBubbleChooseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.Choose_bubble)).setText("Hello there");
        // Choosing bubble tbTV5 redraws the layer at that bubble's size.
        activity.findViewById(R.id.tbTV5).performClick();
        ImageView preview = (ImageView) activity.findViewById(R.id.page_iv);
        Bitmap text = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The text layer has the size of the chosen bubble and carries black text pixels.
        assertEquals(240, text.getWidth());
        assertTrue(hasDarkPixel(text));
        activity.findViewById(R.id.confirmIV).performClick();

        assertEquals(1, stickers.size());
        OverlayItem item = (OverlayItem) stickers.get(0);
        // Type 3 is what this screen produces, while a tap in the sticker chooser gives type 1.
        assertEquals(3, item.getType());
        assertEquals("Hello there", item.getText());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAddsNothingAndRotationSwapsTheLayout() {
        ActivityController<TextBubbleChooseActivity> controller =
                Robolectric.buildActivity(TextBubbleChooseActivity.class).setup();
        TextBubbleChooseActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.Choose_bubble)).setText("Hi");
        RuntimeEnvironment.setQualifiers("+land");
        // The test keeps using the same activity object after the change, so the screen must
        // handle the change itself and swap in its landscape layout.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The root of the landscape layout is a horizontal LinearLayout.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
        // The landscape layout keeps the typed text and shows it in the bubble.
        assertEquals("Hi", ((EditText) activity.findViewById(R.id.Choose_bubble)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.page_iv)).getDrawable());

        activity.findViewById(R.id.cancelIV).performClick();
        // Cancel must leave the shared list as empty as setUp left it.
        assertTrue(stickers.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longTextShrinksToFitInsideTheBubblesPadding() {
        TextBubbleChooseActivity activity = Robolectric.buildActivity(TextBubbleChooseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.Choose_bubble)).setText(
                "a rather long line of text that needs several lines in this bubble to fit at all");
        Bitmap text = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.page_iv)).getDrawable()).getBitmap();
        // The starting values lie outside any pixel index, so the first non-transparent pixel sets
        // all four bounds.
        int minX = 9999, maxX = -1, minY = 9999, maxY = -1;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                if (Color.alpha(text.getPixel(x, y)) > 0) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
            }
        }
        // Bubble 01 keeps 20% left and right, 15% above and 27% below for its tail.
        assertTrue(minX >= 48 && maxX <= 192);
        // 48 and 192 are 20% of a 240 px width in from each side. 24 and 116 fit a 160 px height,
        // where 15% is 24 and 27% is 43.2, leaving rows up to about 116.
        assertTrue(minY >= 24 && maxY <= 116);
    }

    private static boolean hasDarkPixel(Bitmap b) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Only exactly opaque black counts, so anti-aliased edge pixels do not, but one
                // fully black pixel is enough.
                if (b.getPixel(x, y) == 0xFF000000) {
                    return true;
                }
            }
        }
        return false;
    }
}
