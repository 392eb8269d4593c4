/*
 * Tests the distort editors, which change the shared CurrentImage.image in place. setUp fills a
 * 200 x 150 patterned picture and snapshots its pixels in original, and each check compares fresh
 * pixel reads against such snapshots. Helpers build intents carrying distortType as a byte, draw
 * one frame so the editor renders, send a down-move-up drag and check which activity was started.
 * The last test rebuilds each screen with no current image and only requires it to leave on back.
 */
package com.huawei.aicopic.distort.ui.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.R;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The distort editors: spherize (DistortActivity), circle splash, vertical stretch and mirror. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DistortActivityTest {
    private static final int W = 200, H = 150;
    private int[] original;

    @Before
    public void setUp() {
        Bitmap image = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                image.setPixel(x, y, 0xFF000000 | x << 16 | (y + 50) << 8 | (x * y & 255));
            }
        }
        CurrentImage.image = image;
        original = pixels();
    }

    private static int[] pixels() {
        int[] px = new int[W * H];
        // Reads whatever bitmap CurrentImage.image holds at that moment, so it also sees pictures
        // an editor put there.
        CurrentImage.image.getPixels(px, 0, W, 0, 0, W, H);
        return px;
    }

    private static Intent type(Class<?> screen, int type) {
        // The value is cast to byte because getByteExtra does not return an int extra, only its
        // default.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("distortType", (byte) type);
    }

    /** Draws one frame, as the window would. */
    private static void frame(View view) {
        // An offscreen canvas of the view's size. The editors render during draw, so pixels change
        // only after this call.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and the up carry later event times, 50 and 60 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void assertOpened(Class<?> screen, android.app.Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spherizeFollowsCircleAndBarUndoRedoAndOkKeepsIt() {
        DistortActivity a = Robolectric.buildActivity(DistortActivity.class, type(DistortActivity.class, 20)).setup().get();
        frame(a.imageView);
        int[] first = pixels();
        assertFalse(Arrays.equals(original, first));

        ImageParams circle = a.imageView.getDistortParams();
        float[] centre = {circle.getEyeX(), circle.getEyeY()};
        // The circle's centre is in picture coordinates, and the image matrix maps it to view
        // coordinates so the drag starts on the circle.
        a.imageView.getImageMatrix().mapPoints(centre);
        drag(a.imageView, centre[0], centre[1], 30, 10);
        assertNotEquals(centre[0], circle.getEyeX(), 1);
        int[] moved = pixels();
        assertFalse(Arrays.equals(first, moved));

        // Strength 100 must give back the untouched picture, and 180 must differ from the state
        // after the drag.
        a.progressBar.setProgress(100);
        assertArrayEquals(original, pixels());
        a.progressBar.setProgress(180);
        int[] strong = pixels();
        assertFalse(Arrays.equals(moved, strong));

        View undoRedo = a.findViewById(R.id.toneUndoAndRedoIV);
        // The same button undoes on the first click and redoes on the second.
        undoRedo.performClick();
        assertArrayEquals(original, pixels());
        undoRedo.performClick();
        assertArrayEquals(strong, pixels());

        // Ok must open the main page, set AppConfig.mode1Active, finish and keep the last edit.
        a.findViewById(R.id.toneConfirmAndCancelIV).performClick();
        assertOpened(MainPageActivity.class, a);
        assertTrue(AppConfig.mode1Active);
        assertTrue(a.isFinishing());
        assertArrayEquals(strong, pixels());
    }

    @Test
    public void backFromADistortEditorRestoresThePicture() {
        // Type 22 is the value the list screen sends for twirl.
        DistortActivity a = Robolectric.buildActivity(DistortActivity.class, type(DistortActivity.class, 22)).setup().get();
        frame(a.imageView);
        assertFalse(Arrays.equals(original, pixels()));
        // Back must restore the pixels the picture had before the editor opened.
        a.onBackPressed();
        assertArrayEquals(original, pixels());
    }

    @Test
    public void circleSplashStretchAndMirrorEditThePicture() {
        CircleSplashActivity splash = Robolectric.buildActivity(CircleSplashActivity.class).setup().get();
        frame(splash.imageView);
        assertFalse(Arrays.equals(original, pixels()));
        splash.findViewById(R.id.toneConfirmAndCancelIV).performClick();
        assertOpened(MainPageActivity.class, splash);

        // Ok kept the splash edit, so the original pixels are written back into the same bitmap
        // before the next editor opens.
        CurrentImage.image.setPixels(original, 0, W, 0, 0, W, H);
        VHStretchActivity stretch = Robolectric.buildActivity(VHStretchActivity.class, type(VHStretchActivity.class, 25))
                .setup().get();
        frame(stretch.stretchView);
        android.graphics.RectF shown = new android.graphics.RectF(0, 0, W, H);
        // Mapping the picture's bounds through the image matrix, plus the view's padding, gives
        // the view position of its top-left corner. The drag starts 5 px inside that corner and
        // pulls 40 px down.
        stretch.stretchView.getImageMatrix().mapRect(shown);
        int pad = stretch.stretchView.getPaddingTop();
        drag(stretch.stretchView, shown.left + pad + 5, shown.top + pad + 5, 0, 40);
        int[] stretched = pixels();
        assertFalse(Arrays.equals(original, stretched));
        stretch.seekBar.setProgress(190);
        assertFalse(Arrays.equals(stretched, pixels()));
        stretch.onBackPressed();
        assertArrayEquals(original, pixels());

        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        // The mirror screen opens already mirrored: x 3 holds the original x 196, since 3 + 196 =
        // W - 1.
        assertEquals(original[10 * W + 3], pixels()[10 * W + W - 4]);
        long t = SystemClock.uptimeMillis();
        mirror.processImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        mirror.processImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
        // A second of looper time lets the tap's posted work run. Afterwards x 3 must hold the
        // original x 196.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(original[10 * W + W - 4], pixels()[10 * W + 3]);
        mirror.onBackPressed();
        assertArrayEquals(original, pixels());
    }

    @Test
    public void screensOpenedWithNoCurrentImageLeaveOnBack() {
        Class<?>[] screens = {MirrorActivity.class, DistortActivity.class, CircleSplashActivity.class,
            VHStretchActivity.class};
        for (Class<?> screen : screens) {
            CurrentImage.image = null; // the process was killed and Android recreates the screen
            // VHStretchActivity gets type 25 and the others get 20, matching the earlier tests.
            android.app.Activity a = (android.app.Activity) Robolectric.buildActivity((Class) screen,
                    type(screen, screen == VHStretchActivity.class ? 25 : 20)).setup().get();
            // Each screen's own image view id, drawn once so rendering runs with no picture.
            int image = screen == MirrorActivity.class ? R.id.invertProcessIV
                    : screen == VHStretchActivity.class ? R.id.stretchIV : R.id.toneProcessIV;
            frame(a.findViewById(image));
            if (screen == MirrorActivity.class) {
                // The mirror screen must also survive its undo/redo button with no picture.
                a.findViewById(R.id.invertUndoAndRedoIV).performClick();
            }
            a.onBackPressed();
            // The screen's simple name is the failure message, naming which screen did not finish.
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }
}
