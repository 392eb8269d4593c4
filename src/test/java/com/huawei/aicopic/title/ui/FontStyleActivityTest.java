/*
 * Checks the title screen: typed text in a picked style is confirmed into a sticker on the shared
 * StickerManager list, after which the editor opens, while blank text or leaving the screen adds
 * nothing. setUp clears that singleton list before building the activity, because the list lives
 * for the whole process and would otherwise carry stickers from one test into the next.
 */
package com.huawei.aicopic.title.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontStyleActivityTest {
    /**
     * The same list object StickerManager holds, so stickers the activity adds show up here
     * without another lookup.
     */
    private ArrayList stickers;
    private FontStyleActivity activity;

    @Before
    public void setUp() {
        stickers = StickerManager.getInstance().getStickers();
        stickers.clear();
        activity = Robolectric.buildActivity(FontStyleActivity.class).setup().get();
    }

    private Drawable preview() {
        return ((ImageView) activity.findViewById(R.id.previewFontTV)).getDrawable();
    }

    @Test
    public void aTypedTitleInAPickedStyleIsAddedAsASticker() {
        // Every thumbnail is drawn from its own font, fill and outline.
        assertTrue(((ImageView) activity.findViewById(R.id.abcTV48)).getDrawable().getIntrinsicWidth() > 0);
        ((EditText) activity.findViewById(R.id.fontTextET)).setText("My trip");
        // Picking a style must replace the preview drawable with a new object, and that exact
        // object must become the sticker's drawable.
        Drawable typed = preview();
        activity.findViewById(R.id.abcTV4).performClick();
        Drawable styled = preview();
        assertNotSame(typed, styled);

        activity.findViewById(R.id.invertConfirmAndCancelIV).performClick();
        assertEquals(1, stickers.size());
        OverlayItem item = (OverlayItem) stickers.get(0);
        // The test expects type 2 for a title sticker, with the typed text kept unchanged.
        assertEquals(2, item.getType());
        assertEquals("My trip", item.getText());
        assertSame(styled, item.getDrawable());
        assertEquals(MainPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankTextOrExitAddsNothing() {
        ((EditText) activity.findViewById(R.id.fontTextET)).setText("   ");
        activity.findViewById(R.id.invertConfirmAndCancelIV).performClick();
        assertTrue(stickers.isEmpty());
        assertFalse(StickerManager.getInstance().getEnabled());

        // A style is picked before leaving, so the test also checks that the static
        // lastClickedView is cleared on exit and the screen finishes with RESULT_CANCELED.
        activity.findViewById(R.id.abcTV2).performClick();
        activity.findViewById(R.id.invertUndoAndRedoIV).performClick();
        assertTrue(stickers.isEmpty());
        assertNull(FontStyleActivity.lastClickedView);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
