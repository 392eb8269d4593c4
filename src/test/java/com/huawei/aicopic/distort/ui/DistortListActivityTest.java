/*
 * Puts a 240 x 180 pattern in CurrentImage.image and builds the distortion list. Each of its eight
 * tiles must show a preview that differs from all the others. The tiles are compared by hashing
 * their top-left 180 x 180 pixels into a set. Tapping the twirl row must then open DistortActivity
 * with distortType 22.
 */
package com.huawei.aicopic.distort.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.distort.ui.logic.DistortActivity;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DistortListActivityTest {

    @Test
    public void tilesPreviewEachDistortionAndOpenItsEditor() {
        Bitmap image = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 240; x++) {
                // The blue channel x * y & 255 varies finely, so even mild distortions change
                // pixels the hash sees.
                image.setPixel(x, y, 0xFF000000 | x << 16 | (y + 40) << 8 | (x * y & 255));
            }
        }
        CurrentImage.image = image;
        DistortListActivity activity = Robolectric.buildActivity(DistortListActivity.class).setup().get();

        int[] tiles = {R.id.spherizeIV, R.id.bulgeIV, R.id.twirlIV, R.id.stretchIV, R.id.verticalStretchIV,
                R.id.horizontalstretchLLIV, R.id.circleSplashIV, R.id.mirrorIV};
        Set<Integer> previews = new HashSet<Integer>();
        for (int id : tiles) {
            Bitmap tile = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
            int[] px = new int[180 * 180];
            // Stride 180 matches the read width. A tile smaller than 180 x 180 makes getPixels
            // throw, so this also checks the tile size.
            tile.getPixels(px, 0, 180, 0, 0, 180, 180);
            previews.add(Arrays.hashCode(px));
        }
        assertEquals(8, previews.size());

        activity.findViewById(R.id.twirlLL).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistortActivity.class.getName(), next.getComponent().getClassName());
        // getByteExtra's default of 0 differs from 22, so a missing extra fails.
        assertEquals(22, next.getByteExtra("distortType", (byte) 0));
    }
}
