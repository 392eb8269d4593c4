/*
 * Checks the tone menu's thumbnails and navigation. The test sets CurrentImage.image to a flat
 * 60x40 picture, clicks the second tool of the editor to get the intent that opens the menu, and
 * starts ToneListActivity with it, so the menu gets the same extras as in use. Each thumbnail's
 * centre pixel is then compared with the flat colour: brightening tools must raise green, colour
 * tools must change it, and smoothing tools must leave it unchanged.
 */
package com.huawei.aicopic.tone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.tone.ui.logic.RgbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToneListActivityTest {

    /**
     * Expects every thumbnail as a 180x180 BitmapDrawable and returns its centre pixel at (90,
     * 90); any other drawable type fails the cast.
     */
    private static int thumb(ToneListActivity a, int id) {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        assertEquals(180, b.getWidth());
        assertEquals(180, b.getHeight());
        return b.getPixel(90, 90);
    }

    @Test
    public void menuShowsAdjustedThumbnailsAndOpensTheScreens() {
        // Green is exactly 100 here, so a thumbnail green above 100 proves exposure and brightness
        // raised the picture.
        int flat = Color.rgb(90, 100, 110);
        CurrentImage.image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        CurrentImage.image.eraseColor(flat);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewGroup tools = (ViewGroup) main.findViewById(R.id.btn_steps);
        // Relies on the tone tool being the second child of btn_steps.
        tools.getChildAt(1).findViewById(R.id.btn_res).performClick(); // the "tone" tool
        Intent toMenu = shadowOf(main).getNextStartedActivity();
        ToneListActivity a = Robolectric.buildActivity(ToneListActivity.class, toMenu).setup().get();

        assertTrue(Color.green(thumb(a, R.id.exposureIV)) > 100 && Color.green(thumb(a, R.id.brightnessIV)) > 100);
        for (int id : new int[] {R.id.contrastIV, R.id.temperatureIV, R.id.tintIV, R.id.saturationIV, R.id.rgbIV}) {
            assertNotEquals(flat, thumb(a, id));
        }
        // Smoothing a flat picture leaves it flat: made from the picture, not from an empty array.
        for (int id : new int[] {R.id.sharpenIV, R.id.smoothIV, R.id.blurIV}) {
            assertEquals(flat, thumb(a, id));
        }

        a.findViewById(R.id.rgbLL).performClick();
        assertEquals(RgbActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
