/*
 * Exercises the rotate, mosaic and red-eye tools. Each is built on the static CurrentImage.image
 * and checked through its fields, view tags and the intents it starts. The helpers synthesise
 * touches with advancing uptimes, snapshot a view by drawing it into a bitmap, and check that
 * confirming opens the main page with FLAG_ACTIVITY_CLEAR_TOP. Rotate saves off the main thread
 * and passes a file path on, so its test polls the looper. Mosaic replaces CurrentImage.image,
 * while red-eye edits the shared bitmap in place, and the asserts read those directly.
 */
package com.huawei.aicopic.edit.ui.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.view.MosaicImageView;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.CurrentImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditToolsTest {
    /**
     * An opaque red that differs from both the blue rotate background and the grey red-eye
     * background, used to mark a pixel or the eye.
     */
    private static final int RED = 0xFFDD2020;

    /**
     * Renders the view at its laid-out size into a new bitmap. The tests use it both to snapshot
     * what is shown and to run a draw pass before touching.
     */
    private static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        // Robolectric's SystemClock.sleep advances the simulated clock, so successive events carry
        // uptimes 20 ms apart.
        SystemClock.sleep(20);
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void assertMainPageOpened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static void assertRedAt(Bitmap b, int w, int h, int x, int y) {
        assertEquals(w, b.getWidth());
        assertEquals(h, b.getHeight());
        assertEquals(RED, b.getPixel(x, y));
    }

    @Test
    public void rotatesFlipsAndSavesForTheMainPage() throws Exception {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF2020DD);
        // Only the top-left pixel is red, so each transform is traced by where that pixel ends up.
        source.setPixel(0, 0, RED);
        CurrentImage.image = source;
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class).setup().get();
        click(rotate, R.id.leftRotateLL);
        // Rotating left turns 40 x 20 into 20 x 40 and sends the top-left pixel to the
        // bottom-left, (0, 39). Rotating right undoes that. The horizontal flip then moves it to
        // (39, 0) and the vertical flip to (39, 19).
        assertRedAt(rotate.bitmap, 20, 40, 0, 39);
        click(rotate, R.id.rightRotateLL);
        assertRedAt(rotate.bitmap, 40, 20, 0, 0);
        click(rotate, R.id.flipHorizontalLL);
        assertRedAt(rotate.bitmap, 40, 20, 39, 0);
        click(rotate, R.id.flipVerticalLL);
        assertRedAt(rotate.bitmap, 40, 20, 39, 19);

        click(rotate, R.id.rotateConfirmAndCancelIV);
        Intent next = null;
        // Confirm saves off the main thread. The loop polls up to 200 times at 20 ms, idling the
        // looper, until the main page is started.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(rotate).getNextStartedActivity();
        }
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // The file named by the Picture extra holds the transformed picture, while
        // CurrentImage.image is still the untouched source object.
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("Picture"));
        assertRedAt(saved, 40, 20, 39, 19);
        assertSame(source, CurrentImage.image);
    }

    @Test
    public void paintsMosaicWithBrushSizeUndoRedoAndOk() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                source.setPixel(x, y, 0xFF000000 | x << 16 | y << 8);
            }
        }
        CurrentImage.image = source;
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class).setup().get();
        MosaicImageView view = (MosaicImageView) mosaic.findViewById(R.id.mosaic_lay);
        View confirm = mosaic.findViewById(R.id.toneConfirmAndCancelBtn);

        click(mosaic, R.id.mosaic_aspect);
        PopupWindow popup = shadowOf(mosaic.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((SeekBar) popup.getContentView().findViewById(R.id.mosaic_size_picker)).setProgress(5);
        popup.getContentView().findViewById(R.id.dialog_positive_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals(20, view.getBrushSize());

        // A draw pass runs first. The stroke then goes from a quarter to three quarters of the
        // width at mid height, in ten moves of a twentieth of the width each.
        draw(view);
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth() / 4f + i * view.getWidth() / 20f, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 3 / 4f, y);
        // The confirm button's tag reads 0 after a stroke or a redo and 1 after the undo, and the
        // test follows undo and redo through it.
        assertEquals(0, confirm.getTag());
        click(mosaic, R.id.undo);
        assertEquals(1, confirm.getTag());
        click(mosaic, R.id.redo);
        assertEquals(0, confirm.getTag());

        click(mosaic, R.id.toneConfirmAndCancelBtn);
        Bitmap result = CurrentImage.image;
        // painted: the 10 px block's top-left colour; unpainted: the picture (the result is RGB_565)
        Bitmap rgb565 = Bitmap.createBitmap(2, 1, Bitmap.Config.RGB_565);
        rgb565.setPixel(0, 0, source.getPixel(100, 50));
        rgb565.setPixel(1, 0, source.getPixel(105, 5));
        assertEquals(rgb565.getPixel(0, 0), result.getPixel(105, 55));
        assertEquals(rgb565.getPixel(1, 0), result.getPixel(105, 5));
        assertMainPageOpened(mosaic);
        assertTrue(mosaic.isFinishing());
    }

    private static Bitmap redEye() {
        // A grey 100 x 80 picture with an 11 x 11 red square over x 45..55 and y 35..45, so (50,
        // 40) is its centre.
        Bitmap eye = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        eye.eraseColor(0xFF808080);
        for (int y = 35; y <= 45; y++) {
            for (int x = 45; x <= 55; x++) {
                eye.setPixel(x, y, RED);
            }
        }
        CurrentImage.image = eye;
        return eye;
    }

    @Test
    public void tapFixesTheEyeWithUndoRedoZoomAndOk() {
        Bitmap eye = redEye();
        FixRedEyeActivity fix = Robolectric.buildActivity(FixRedEyeActivity.class).setup().get();
        RedEyeImageView view = (RedEyeImageView) fix.findViewById(R.id.fixRedEyeIV);
        draw(view);
        tap(view);
        // Fix, undo and redo all change the very bitmap set as CurrentImage.image, so reading eye
        // shows each step: 0xFF202020, then red again, then 0xFF202020 again.
        assertEquals(0xFF202020, eye.getPixel(50, 40));
        click(fix, R.id.redEyeUndoBtn);
        assertEquals(RED, eye.getPixel(50, 40));
        click(fix, R.id.redEyeRedoBtn);
        assertEquals(0xFF202020, eye.getPixel(50, 40));

        Bitmap before = draw(view);
        click(fix, R.id.ZoomOutBtn);
        // Zoom out must change what the view draws, judged by comparing the whole snapshots.
        assertFalse(before.sameAs(draw(view)));

        click(fix, R.id.fixRedEyeConfirmAndCancelIV);
        assertMainPageOpened(fix);
        // Confirm leaves the edited bitmap itself as the current picture rather than a copy.
        assertSame(eye, CurrentImage.image);
    }

    @Test
    public void backRestoresTheEyes() {
        Bitmap eye = redEye();
        FixRedEyeActivity fix = Robolectric.buildActivity(FixRedEyeActivity.class).setup().get();
        RedEyeImageView view = (RedEyeImageView) fix.findViewById(R.id.fixRedEyeIV);
        draw(view);
        tap(view);
        assertEquals(0xFF202020, eye.getPixel(50, 40));
        // Back restores the red pixels on the shared bitmap before the screen finishes.
        fix.onBackPressed();
        assertEquals(RED, eye.getPixel(50, 40));
        assertTrue(fix.isFinishing());
    }

    @Test
    public void redEyeOpenedWithNoCurrentImageLeavesOnBack() {
        CurrentImage.image = null; // the process was killed and Android recreates the screen
        FixRedEyeActivity fix = Robolectric.buildActivity(FixRedEyeActivity.class).setup().get();
        // With no picture, setup must not throw and back must still finish the screen.
        fix.onBackPressed();
        assertTrue(fix.isFinishing());
    }

    @Test
    public void aSlowMosaicStrokePaintsToItsEnd() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                source.setPixel(x, y, 0xFF000000 | x << 16 | y << 8);
            }
        }
        CurrentImage.image = source;
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class).setup().get();
        MosaicImageView view = (MosaicImageView) mosaic.findViewById(R.id.mosaic_lay);
        Bitmap before = draw(view);
        int x = view.getWidth() / 4, y = view.getHeight() / 2;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 30; i++) { // 2 px at a time
            touch(view, MotionEvent.ACTION_MOVE, x + 2 * i, y);
        }
        // Thirty 2 px moves carry the stroke 60 px. The pixel at its end point must differ from
        // the snapshot taken before, showing the small steps were painted all the way.
        touch(view, MotionEvent.ACTION_UP, x + 60, y);
        assertEquals(0, mosaic.findViewById(R.id.toneConfirmAndCancelBtn).getTag());
        assertNotEquals(before.getPixel(x + 60, y), draw(view).getPixel(x + 60, y));
    }
}
