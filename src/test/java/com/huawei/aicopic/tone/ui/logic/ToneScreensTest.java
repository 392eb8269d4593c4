/*
 * Exercises the tone editors, which rewrite CurrentImage.image in place as the seek bar,
 * plus/minus, undo/redo, confirm and back are used. setUp paints a 40x30 gradient, shown() reads
 * the pixels back, and sum totals one channel, so a test can tell which channel moved and whether
 * undo or back restored the exact original. touchAndMove sends real touch events to the seek bar,
 * so the bubble and progress handling run as on a device, and the ACTION_UP the test sends
 * afterwards at lastX applies the edit.
 */
package com.huawei.aicopic.tone.ui.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.CurrentImage;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToneScreensTest {

    private static final int W = 40, H = 30;
    private int[] original;
    /**
     * X of the last touch, kept so the following ACTION_UP lands where the finger stopped.
     */
    private static float lastX;

    @Before
    public void setUp() {
        original = new int[W * H];
        for (int i = 0; i < original.length; i++) {
            // Red grows with the column (60 up to 177) and green with the row (50 up to 166) while
            // blue stays 90, so every channel has room to rise or fall and edits show up in the
            // sums.
            original[i] = Color.rgb(60 + i % W * 3, 50 + i / W * 4, 90);
        }
        CurrentImage.image = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        CurrentImage.image.setPixels(original, 0, W, 0, 0, W, H);
    }

    private static int[] shown() {
        int[] p = new int[W * H];
        CurrentImage.image.getPixels(p, 0, W, 0, 0, W, H);
        return p;
    }

    /**
     * Shift 16 gives red, 8 green and 0 blue; at most 1200 x 255 = 306000, well inside an int.
     */
    private static int sum(int[] p, int shift) {
        int s = 0;
        for (int c : p) {
            s += (c >> shift) & 255;
        }
        return s;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idleFor moves the paused looper's clock forward, so delayed messages run as well as
        // pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // let the 500 ms animations end
    }

    private static int tag(Activity a, int id) {
        // The tag is parsed from its text, so a String or an Integer tag both work; a missing tag
        // throws.
        return Integer.parseInt(a.findViewById(id).getTag().toString());
    }

    /** Touches the seek bar at its centre and moves the finger to the given fraction of its track. */
    private static void touchAndMove(Activity a, float to) {
        SeekBar bar = (SeekBar) a.findViewById(R.id.toneProcessSB);
        // Positions are measured on the track between the paddings, so fraction 0 is the track's
        // left end and 1 its right end.
        float left = bar.getPaddingLeft(), track = bar.getWidth() - left - bar.getPaddingRight();
        touch(bar, MotionEvent.ACTION_DOWN, left + track / 2);
        touch(bar, MotionEvent.ACTION_MOVE, left + track * to);
        touch(bar, MotionEvent.ACTION_MOVE, left + track * to); // the bubble shows the value before each move
    }

    private static void touch(SeekBar bar, int action, float x) {
        lastX = x;
        long t = SystemClock.uptimeMillis();
        // The y is half the bar's height, so every event lands inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void brightnessPreviewsUndoesRedoesAndOkKeepsTheEdit() {
        BrightnessActivity a = start(BrightnessActivity.class);
        assertEquals("Brightness", ((TextView) a.findViewById(R.id.toneProcessTV)).getText().toString());
        // Starting at the centre (progress 100) and moving to 0.75 gives progress 150, which the
        // bubble shows as 50, the distance from the centre.
        touchAndMove(a, 0.75f);
        assertTrue(a.bubbleWindow.isShowing());
        assertEquals("50", ((TextView) a.bubbleWindow.getContentView().findViewById(R.id.bubbleTV)).getText());
        touch(a.seekBar, MotionEvent.ACTION_UP, lastX);
        assertFalse(a.bubbleWindow.isShowing());
        assertEquals(150, a.seekBar.getProgress());
        int[] edited = shown();
        assertTrue(sum(edited, 8) > sum(original, 8));
        // The confirm view's tag is expected to read 0 after an edit or a redo and 1 after an
        // undo.
        assertEquals(0, tag(a, R.id.toneConfirmAndCancelIV));

        click(a, R.id.toneUndoAndRedoIV);
        assertTrue(Arrays.equals(original, shown()));
        assertEquals(1, tag(a, R.id.toneConfirmAndCancelIV));
        click(a, R.id.toneUndoAndRedoIV);
        assertTrue(Arrays.equals(edited, shown()));
        assertEquals(0, tag(a, R.id.toneConfirmAndCancelIV));

        click(a, R.id.toneConfirmAndCancelIV);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP brings back the editor instance that is already open instead of stacking a new
        // one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(Arrays.equals(edited, shown()));
    }

    @Test
    public void saturationAndRgbRedrawFromTheOriginalAndRedoEachChannel() {
        SaturationActivity s = start(SaturationActivity.class);
        // Saturation at the left end must make every pixel grey, with equal red, green and blue.
        touchAndMove(s, 0f);
        touch(s.seekBar, MotionEvent.ACTION_UP, lastX);
        int[] grey = shown();
        for (int c : grey) {
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        click(s, R.id.tonePlusIV);
        click(s, R.id.toneMinusIV);
        assertTrue(Arrays.equals(grey, shown())); // each step redraws from the original

        // Restores the gradient so the RGB screen starts from an unedited picture.
        setUp();
        RgbActivity a = start(RgbActivity.class);
        click(a, R.id.toneBlueIV);
        touchAndMove(a, 0.75f);
        touch(a.seekBar, MotionEvent.ACTION_UP, lastX);
        int[] blueUp = shown();
        // Raising blue must lift the blue sum and leave the red sum exactly as it was.
        assertTrue(sum(blueUp, 0) > sum(original, 0));
        assertEquals(sum(original, 16), sum(blueUp, 16));
        click(a, R.id.toneRedIV);
        click(a, R.id.toneUndoAndRedoIV);
        assertTrue(Arrays.equals(original, shown()));
        click(a, R.id.toneUndoAndRedoIV); // redo on red: red stays, blue comes back
        assertTrue(Arrays.equals(blueUp, shown()));
    }

    @Test
    public void backRestoresTheOriginal() throws InterruptedException {
        BlurActivity b = start(BlurActivity.class);
        touchAndMove(b, 1f);
        touch(b.seekBar, MotionEvent.ACTION_UP, lastX);
        // Blur runs behind a progress dialog; wait up to 250 x 20 ms = 5 s for it to close before
        // checking the pixels.
        for (int i = 0; i < 250 && b.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(b.progressDialog.isShowing());
        assertFalse(Arrays.equals(original, shown()));
        // Back must finish the screen and put back the exact original pixels, after the slider
        // edit here and after a single plus click on the RGB screen below.
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertTrue(Arrays.equals(original, shown()));

        RgbActivity r = start(RgbActivity.class);
        click(r, R.id.tonePlusIV);
        assertFalse(Arrays.equals(original, shown()));
        r.onBackPressed();
        assertTrue(Arrays.equals(original, shown()));
    }

    @Test
    public void redoAfterATouchThatMovedNothingStaysNeutral() {
        // Releasing at the centre leaves progress at 100, a neutral edit, so undo then redo must
        // still give the original.
        ContrastActivity a = start(ContrastActivity.class);
        touchAndMove(a, 0.5f);
        touch(a.seekBar, MotionEvent.ACTION_UP, lastX);
        assertEquals(100, a.seekBar.getProgress());
        click(a, R.id.toneUndoAndRedoIV);
        click(a, R.id.toneUndoAndRedoIV);
        assertTrue(Arrays.equals(original, shown()));
    }

    @Test
    public void screensOpenedWithNoCurrentImageLeaveOnBack() {
        Class<?>[] screens = {BlurActivity.class, BrightnessActivity.class, ContrastActivity.class,
            ExposureActivity.class, SaturationActivity.class, SharpenActivity.class, TemperatureActivity.class,
            SmoothActivity.class, RgbActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is built with no picture to edit; drawing its preview view and pressing
            // back must neither throw nor keep it open.
            CurrentImage.image = null; // the process was killed and Android recreates the screen
            // The raw cast lets one generic start() build every class in the array.
            Activity a = (Activity) start((Class) screen);
            a.findViewById(R.id.toneProcessIV).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            a.onBackPressed();
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }
}
