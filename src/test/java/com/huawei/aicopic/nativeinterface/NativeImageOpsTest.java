/*
 * Exercises NativeImageOps.applyOperation on a 16x12 test image; it takes a byte operation code
 * and ImageParams and returns whether it ran. Several operations read a source copy held across
 * calls, which code 56 or copyImage sets. The tests check that results come from that copy even
 * after the caller's array is cleared, and that a later operation at a neutral strength restores
 * the original exactly. Because the held image outlives a single test, each test ends by freeing
 * it.
 */
package com.huawei.aicopic.nativeinterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeImageOpsTest {

    private static final int W = 16;
    private static final int H = 12;

    @After
    public void tearDown() {
        // Both code 57 with null params and freeImage run, so no held image carries into the next
        // test. The last test shows that freeing twice does no harm.
        NativeImageOps.applyOperation((byte) 57, null);
        NativeImageOps.freeImage();
    }

    /**
     * Red rises with the column as 30 + 12x (30 to 210), green rises with the row as 20 + 15y (20
     * to 185), and blue is fixed at 100. No channel passes 255, so nothing spills into the next
     * byte. For example, i = 17 is x 1, y 1, giving red 42 and green 35.
     */
    private static int[] image() {
        int[] p = new int[W * H];
        for (int i = 0; i < p.length; i++) {
            p[i] = 0xFF000000 | (30 + (i % W) * 12) << 16 | (20 + (i / W) * 15) << 8 | 100;
        }
        return p;
    }

    /**
     * A shift of 16 reads red, 8 reads green and 0 reads blue.
     */
    private static int ch(int p, int shift) {
        return (p >> shift) & 255;
    }

    private static ImageParams params(int[] src, int[] dst, int strength) {
        ImageParams p = new ImageParams();
        p.setSrcPixels(src);
        p.setDstPixels(dst);
        p.setWidth(W);
        p.setHeight(H);
        p.setStrength(strength);
        return p;
    }

    private static boolean op(int code, ImageParams p) {
        return NativeImageOps.applyOperation((byte) code, p);
    }

    @Test
    public void toneComputesFromHeldSourceAndZeroRestores() {
        int[] orig = image();
        int[] pixels = orig.clone();
        assertTrue(op(56, params(pixels, null, 0)));
        java.util.Arrays.fill(pixels, 0); // the caller reuses its array; the held copy stays
        assertTrue(op(13, params(null, pixels, 60)));
        for (int i = 0; i < orig.length; i++) {
            for (int s = 0; s < 24; s += 8) {
                // Every channel must rise above the original or sit at 255; since the array was
                // zeroed, this can only come from the held copy.
                assertTrue(ch(pixels[i], s) > ch(orig[i], s) || ch(pixels[i], s) == 255);
            }
        }
        assertTrue(op(16, params(null, pixels, 20)));
        assertTrue(op(8, params(null, pixels, 0)));
        assertArrayEquals(orig, pixels);
    }

    @Test
    public void distortionWarpsOnlyInsideTheCircleFromTheHeldCopy() {
        int[] orig = image();
        int[] pixels = orig.clone();
        NativeImageOps.copyImage(pixels);
        ImageParams p = params(pixels, pixels, 100);
        p.setEyeX(8);
        p.setEyeY(6);
        p.setEyeRadius(5);
        assertTrue(op(22, p));
        // Pixel (5,5) is about 3.2 from the centre (8,6), inside radius 5. Pixel (0,0) at 10 and
        // pixel (15,11) at about 8.6 lie outside and keep their values.
        assertNotEquals(orig[5 * W + 5], pixels[5 * W + 5]);
        assertEquals(orig[0], pixels[0]);
        assertEquals(orig[11 * W + 15], pixels[11 * W + 15]);
        p.setStretchStart(2);
        p.setStretchEnd(8);
        p.setStretchOffset(5);
        assertTrue(op(25, p));
        p.setStrength(0);
        assertTrue(op(20, p));
        assertArrayEquals(orig, pixels);
    }

    @Test
    public void effectsReadSourceOrSrcAndRestoreAtNeutral() {
        int[] orig = image();
        int[] dst = new int[W * H];
        assertTrue(op(56, params(orig, null, 0)));
        assertTrue(op(29, params(null, dst, 100)));
        for (int p : dst) {
            // Red, green and blue must be equal in every pixel.
            assertTrue(ch(p, 16) == ch(p, 8) && ch(p, 8) == ch(p, 0));
        }
        assertTrue(op(27, params(null, dst, 1)));
        for (int i = 0; i < dst.length; i++) {
            // The partner index is the row start plus W - 1 - x. For i = 17 (row 1, x 1) that is
            // 16 + 14 = 30, so each row must read the same from both ends.
            assertEquals(dst[i], dst[i - i % W + W - 1 - i % W]);
        }
        int[] inverted = new int[W * H];
        assertTrue(op(41, params(orig, inverted, 100)));
        // Applying code 41 twice, feeding the first result back as the source, must give back the
        // original pixels.
        assertTrue(op(41, params(inverted, dst, 100)));
        assertArrayEquals(orig, dst);
        assertTrue(op(33, params(null, dst, 50)));
        // Code 33 at strength -1 must undo the change made at 50.
        assertTrue(op(33, params(null, dst, -1)));
        assertArrayEquals(orig, dst);
    }

    @Test
    public void redEyeFixesTheCircleAndUndoRestoresIt() {
        int[] orig = image();
        orig[6 * W + 8] = 0xFFE01010;
        orig[0] = 0xFFE01010;
        int[] pixels = orig.clone();
        ImageParams p = params(pixels, null, 0);
        assertTrue(op(56, p));
        p.setEyeX(8);
        p.setEyeY(6);
        p.setEyeRadius(3);
        assertTrue(op(6, p));
        // The red pixel at the centre must end with red no higher than green. Pixel 0 is just as
        // red but lies 10 from the centre, outside radius 3, so it stays as it was.
        assertTrue(ch(pixels[6 * W + 8], 16) <= ch(pixels[6 * W + 8], 8));
        assertEquals(orig[0], pixels[0]);
        assertTrue(op(7, p));
        assertArrayEquals(orig, pixels);
    }

    @Test
    public void borderThumbnailsDrawOnTheEdgesOnly() {
        int[] orig = image();
        int[] dst = new int[W * H];
        assertTrue(op(52, params(orig, dst, 90)));
        // A corner pixel changes while the centre (8,6) keeps its value; at strength 10, code 54
        // changes the top-edge pixel (2,0) instead.
        assertNotEquals(orig[0], dst[0]);
        assertEquals(orig[6 * W + 8], dst[6 * W + 8]);
        assertTrue(op(54, params(orig, dst, 10)));
        assertNotEquals(orig[2], dst[2]);
        assertEquals(orig[6 * W + 8], dst[6 * W + 8]);
    }

    @Test
    public void freeingTwiceIsHarmlessAndLeavesNoImage() {
        assertTrue(op(56, params(image(), null, 0)));
        assertTrue(op(57, null));
        assertTrue(op(57, null));
        // With nothing held, an operation that needs the held copy fails, and code 56 with no
        // source array fails too.
        assertFalse(op(29, params(null, new int[W * H], 100)));
        assertFalse(op(56, params(null, null, 0)));
    }
}
