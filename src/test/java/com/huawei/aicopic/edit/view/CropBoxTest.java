/*
 * Checks CropBox geometry directly. box() gives it a 2x scale matrix and a 200 x 100 picture
 * bound, so view coordinates are twice image coordinates and every expected rectangle can be
 * worked by hand. hitTest takes view pixels, and resizeBy takes a hit code and deltas in view
 * pixels. The last test checks how CropImageView fits a picture into its laid-out size.
 */
package com.huawei.aicopic.edit.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropBoxTest {

    private static CropBox box(RectF crop) {
        CropBox box = new CropBox(new CropImageView(RuntimeEnvironment.getApplication(), null));
        Matrix twice = new Matrix();
        twice.setScale(2, 2);
        box.setup(twice, new Rect(0, 0, 200, 100), crop);
        return box;
    }

    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.toString(), expected.left, actual.left, 0.01);
        assertEquals(expected.toString(), expected.top, actual.top, 0.01);
        assertEquals(expected.toString(), expected.right, actual.right, 0.01);
        assertEquals(expected.toString(), expected.bottom, actual.bottom, 0.01);
    }

    @Test
    public void hitCodesNameTheEdgesWithinReachOrTheInside() {
        CropBox box = box(new RectF(60, 20, 140, 80)); // drawn at (120, 40)-(280, 160)
        // (10, 10) is far outside the drawn box and gives 1, and its middle (200, 100) gives 32.
        // (125, 100) is 5 px from the left edge and gives 2. (275, 155) is near the bottom-right
        // corner and combines 4 and 16. (200, 30) is 10 px above the top and gives 8.
        assertEquals(1, box.hitTest(10, 10));
        assertEquals(32, box.hitTest(200, 100));
        assertEquals(2, box.hitTest(125, 100));
        assertEquals(4 | 16, box.hitTest(275, 155));
        assertEquals(8, box.hitTest(200, 30));
    }

    @Test
    public void resizingKeepsTheRatioAndTheBoxInsideThePicture() {
        CropBox box = box(new RectF(60, 20, 120, 60));
        box.setAspectMode(1); // 3:2
        box.resizeBy(4, 60, 0); // right edge 30 image px out; left stays, height grows about the centre
        // Thirty image pixels on the right make the width 90. A 3:2 ratio then needs a height of
        // 60, split evenly about the centre y of 40: top 10, bottom 70.
        assertRect(new RectF(60, 10, 150, 70), box.cropRect);
        box.resizeBy(2, -400, 0); // as large as the picture allows, still 3:2, pushed back inside
        // The left edge would move 200 image px out. The height is capped at the picture's 100, so
        // 3:2 gives a width of 150, and the box is shifted to start at 0.
        assertRect(new RectF(0, 0, 150, 100), box.cropRect);
        box.setAspectMode(0); // free: one edge moves alone
        box.resizeBy(8, 0, 20);
        // Code 8 moves the top edge by 20 view px, which is 10 image px.
        assertRect(new RectF(0, 10, 150, 100), box.cropRect);
        box.resizeBy(32, 1000, 0);
        // Code 32 moves the whole box. A move of 500 image px is clamped so the right edge meets
        // 200, leaving left at 50 and the size unchanged.
        assertRect(new RectF(50, 10, 200, 100), box.cropRect);
    }

    @Test
    public void fitsANonSquarePictureInsideTheView() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.setBitmap(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 1080, 1500);
        RectF shown = new RectF(0, 0, 1000, 600);
        view.getImageMatrix().mapRect(shown);
        // The 1000 x 600 picture is scaled by 1080 / 1000 = 1.08 to fill the width, giving a
        // height of 648. It is centred vertically: (1500 - 648) / 2 = 426, down to 1074.
        assertRect(new RectF(0, 426, 1080, 1074), shown);
    }
}
