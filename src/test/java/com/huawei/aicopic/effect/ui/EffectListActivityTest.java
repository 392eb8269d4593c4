/*
 * Builds the effects menu on a flat-coloured current picture. It checks that the preview
 * thumbnails are rendered from that picture, and that every menu row starts its own effect screen
 * and the return button finishes the menu. preview() takes the bitmap behind a preview ImageView,
 * so it expects that view to hold a BitmapDrawable.
 */
package com.huawei.aicopic.effect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.effect.ui.logic.BlackWhiteActivity;
import com.huawei.aicopic.effect.ui.logic.DizzinessActivity;
import com.huawei.aicopic.effect.ui.logic.DuoToneActivity;
import com.huawei.aicopic.effect.ui.logic.EdgeLensFilterActivity;
import com.huawei.aicopic.effect.ui.logic.GrayScaleActivity;
import com.huawei.aicopic.effect.ui.logic.GrittyActivity;
import com.huawei.aicopic.effect.ui.logic.InvertActivity;
import com.huawei.aicopic.effect.ui.logic.LemoActivity;
import com.huawei.aicopic.effect.ui.logic.OldActivity;
import com.huawei.aicopic.effect.ui.logic.PencilSketchActivity;
import com.huawei.aicopic.effect.ui.logic.RainBowActivity;
import com.huawei.aicopic.effect.ui.logic.RedscaleActivity;
import com.huawei.aicopic.effect.ui.logic.SoftGlowActivity;
import com.huawei.aicopic.effect.ui.logic.SpotLightActivity;
import com.huawei.aicopic.effect.ui.logic.TopLensFilterActivity;
import com.huawei.aicopic.effect.ui.logic.VignetteActivity;
import com.huawei.aicopic.shared.CurrentImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectListActivityTest {

    private static Bitmap preview(EffectListActivity menu, int id) {
        return ((BitmapDrawable) ((ImageView) menu.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void menuShowsLivePreviewsAndOpensEachEffect() {
        Bitmap image = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        // A single flat colour makes the previews easy to predict: a grey pixel has equal
        // channels, and the bitwise inverse of 0xFF3060C0 is 0xFFCF9F3F.
        image.eraseColor(0xFF3060C0);
        CurrentImage.image = image;
        EffectListActivity menu = Robolectric.buildActivity(EffectListActivity.class).setup().get();

        Bitmap gray = preview(menu, R.id.grayscaleIV);
        // The preview is 180 px wide from a 120 px picture, so it is scaled, and pixel (90, 90)
        // must lie inside it.
        assertEquals(180, gray.getWidth());
        int g = gray.getPixel(90, 90);
        // Equal blue, green and red bytes show the preview is grey.
        assertEquals(g & 0xFF, (g >> 8) & 0xFF);
        assertEquals(g & 0xFF, (g >> 16) & 0xFF);
        assertEquals(0xFFCF9F3F, preview(menu, R.id.invertIV).getPixel(90, 90));
        // The vignette changes the corner, so its preview corner must differ from the flat colour.
        assertNotEquals(0xFF3060C0, preview(menu, R.id.vignetteIV).getPixel(0, 0));

        // rows and screens are parallel arrays of 16 entries: each click must start the screen at
        // the same index, read in order from the started-activity queue.
        int[] rows = {R.id.lemoLL, R.id.redscaleLL, R.id.oldLL, R.id.grittyLL, R.id.invertLL, R.id.softGlowLL,
            R.id.dizzinessLL, R.id.grayscaleLL, R.id.black_whiteLL, R.id.rainbowLL, R.id.pencil_sketchLL,
            R.id.duotoneLL, R.id.toplensfilterLL, R.id.edgelensfilterLL, R.id.vignetteLL, R.id.spotlightLL};
        Class<?>[] screens = {LemoActivity.class, RedscaleActivity.class, OldActivity.class, GrittyActivity.class,
            InvertActivity.class, SoftGlowActivity.class, DizzinessActivity.class, GrayScaleActivity.class,
            BlackWhiteActivity.class, RainBowActivity.class, PencilSketchActivity.class, DuoToneActivity.class,
            TopLensFilterActivity.class, EdgeLensFilterActivity.class, VignetteActivity.class, SpotLightActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.returnBtn).performClick();
        assertTrue(menu.isFinishing());
    }
}
