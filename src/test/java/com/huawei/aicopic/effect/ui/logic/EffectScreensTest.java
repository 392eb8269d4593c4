/*
 * Robolectric tests that drive the picture-effect screens and check their results in pixels. Each
 * test puts a bitmap into the static CurrentImage.image, builds a screen, clicks or touches its
 * views, then compares CurrentImage.image with the starting pixels and checks which screen the
 * activity starts next. The helpers make a test picture, flatten it to an int array, idle the main
 * looper, send back presses and touch strokes, and force a draw pass. CurrentImage.image,
 * AppConfig.mode1Active and the EditState singleton are static, so each test sets the image itself
 * before it builds a screen.
 */
package com.huawei.aicopic.effect.ui.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.EditState;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics make Bitmap pixels and Canvas drawing real rather than stubbed, and every pixel
 * comparison below depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensTest {

    /**
     * Builds an opaque picture whose red, green and blue come from x, y and x + y, so neighbouring
     * pixels differ and most effects visibly change them; for example (1, 2) gives red 9, green
     * 26, blue 15, which is 0xFF091A0F, and (0, 0) is opaque black.
     */
    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                b.setPixel(x, y, 0xFF000000 | (x * 9 % 256) << 16 | (y * 13 % 256) << 8 | (x + y) * 5 % 256);
            }
        }
        return b;
    }

    /**
     * Returns the pixels row by row with the stride equal to the width, so index y * width + x is
     * pixel (x, y).
     */
    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Runs animations, posted messages and (soft glow) the render thread behind its dialog to their end. */
    static void settle() throws InterruptedException {
        // Because && binds tighter than ||, the loop always runs 20 rounds (2 s of looper time)
        // and then keeps going only while the latest dialog is showing, up to 1000 rounds; the
        // real sleep gives a background thread wall-clock time to finish.
        for (int i = 0; i < 20 || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /**
     * Sends both the down and the up event, as a real back press delivers them.
     */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Settling after the click lets any animation or posted work that the click starts finish
     * before the test reads pixels.
     */
    static void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Checks that the next started activity is the editor and that it was started with
     * FLAG_ACTIVITY_CLEAR_TOP; Robolectric removes the intent from its queue when it is read.
     */
    static void assertReturnsToEditor(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void oneBarEffectsPreviewUndoRedoKeepAndBackRestores() throws Exception {
        // Screens built on the shared tone layout: one strength bar, a plus button, one undo/redo
        // toggle and one confirm button.
        Class<?>[] screens = {GrayScaleActivity.class, RedscaleActivity.class, LemoActivity.class,
            GrittyActivity.class, SoftGlowActivity.class, RainBowActivity.class, PencilSketchActivity.class,
            BlackWhiteActivity.class, DizzinessActivity.class, VignetteActivity.class, DuoToneActivity.class,
            TopLensFilterActivity.class, EdgeLensFilterActivity.class};
        for (Class<?> screen : screens) {
            String name = screen.getSimpleName();
            Bitmap image = picture(40, 30);
            int[] original = pixels(image);
            // Set before setup, so the screen finds the picture when it is created; a fresh
            // picture per screen keeps one screen's result from leaking into the next.
            CurrentImage.image = image;
            Activity a = (Activity) Robolectric.buildActivity((Class) screen).setup().get();
            settle();
            SeekBar bar = (SeekBar) a.findViewById(R.id.toneProcessSB);
            // Starting one below the maximum shows that the plus button moves the bar by one, up
            // to its maximum.
            bar.setProgress(bar.getMax() - 1);
            click(a, R.id.tonePlusIV);
            assertEquals(name, bar.getMax(), bar.getProgress());
            int[] strong = pixels(CurrentImage.image);
            // At full strength every screen must change at least one pixel, otherwise the undo
            // check below would prove nothing.
            assertFalse(name, Arrays.equals(original, strong));

            // A single button both undoes and redoes: the first click must bring back the exact
            // original pixels and the second must bring back the exact strong result.
            click(a, R.id.toneUndoAndRedoIV);
            assertArrayEquals(name, original, pixels(CurrentImage.image));
            click(a, R.id.toneUndoAndRedoIV);
            assertArrayEquals(name, strong, pixels(CurrentImage.image));

            // Cleared first, so the assertion after confirming shows that confirming is what sets
            // it.
            AppConfig.mode1Active = false;
            click(a, R.id.toneConfirmAndCancelIV);
            assertReturnsToEditor(a);
            assertTrue(name, AppConfig.mode1Active);

            // Back after confirming still puts the original pixels back into CurrentImage.image
            // and finishes the screen.
            back(a);
            assertArrayEquals(name, original, pixels(CurrentImage.image));
            assertTrue(name, a.isFinishing());
        }
    }

    @Test
    public void oldAndInvertApplyAtOnceUndoRedoAndKeep() throws Exception {
        // These two screens apply their effect as soon as they open, with no strength bar.
        Class<?>[] screens = {OldActivity.class, InvertActivity.class};
        for (Class<?> screen : screens) {
            Bitmap image = picture(20, 10);
            int[] original = pixels(image);
            CurrentImage.image = image;
            Activity a = (Activity) Robolectric.buildActivity((Class) screen).setup().get();
            settle();
            int[] applied = pixels(CurrentImage.image);
            assertFalse(Arrays.equals(original, applied));
            if (screen == InvertActivity.class) {
                // Bitwise NOT also flips alpha to 0, so alpha is forced back to opaque;
                // original[7] is pixel (7, 0) = 0xFF3F0023, which inverts to 0xFFC0FFDC.
                assertEquals(~original[7] | 0xFF000000, applied[7]);
            }
            click(a, R.id.invertUndoAndRedoIV);
            assertArrayEquals(original, pixels(CurrentImage.image));
            click(a, R.id.invertUndoAndRedoIV);
            assertArrayEquals(applied, pixels(CurrentImage.image));
            // Confirming keeps the applied pixels and goes back to the editor.
            click(a, R.id.invertConfirmAndCancelIV);
            assertReturnsToEditor(a);
            assertArrayEquals(applied, pixels(CurrentImage.image));
        }
    }

    /** Picks a colour in the open popup: bars by id and value, then a touch on the hue bar. */
    static void pick(PopupWindow popup, int[] ids, int[] values) {
        View content = popup.getContentView();
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) content.findViewById(ids[i])).setProgress(values[i]);
        }
        content.findViewById(R.id.hueseek).dispatchTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * Pushes the strength bar to its top and reads pixel (0, 0), which picture() makes pure opaque
     * black, so the result shows what the darkest input turns into.
     */
    static int strongest(Activity a) {
        SeekBar bar = (SeekBar) a.findViewById(R.id.toneProcessSB);
        bar.setProgress(bar.getMax());
        return CurrentImage.image.getPixel(0, 0);
    }

    @Test
    public void duotoneButtonsSetTheDarkAndLightColours() throws Exception {
        Bitmap image = picture(20, 10);
        // A white pixel next to the black corner lets the test see the light colour as well as the
        // dark one.
        image.setPixel(1, 0, 0xFFFFFFFF);
        CurrentImage.image = image;
        DuoToneActivity a = Robolectric.buildActivity(DuoToneActivity.class).setup().get();
        a.findViewById(R.id.firstcolor).performClick();
        assertTrue(a.colorPopup.isShowing());
        // Hue 120 with full saturation and brightness is pure green, which the assertions below
        // expect at the black pixel.
        pick(a.colorPopup, new int[] {R.id.hueseek, R.id.satseek, R.id.briseek}, new int[] {120, 100, 100});
        a.colorPopup.getContentView().findViewById(R.id.choosecolor).performClick();
        assertFalse(a.colorPopup.isShowing());
        a.findViewById(R.id.secondcolor).performClick();
        pick(a.colorPopup, new int[] {R.id.hueseek, R.id.satseek, R.id.briseek}, new int[] {240, 100, 100});
        a.colorPopup.getContentView().findViewById(R.id.choosecolor).performClick();
        // Black maps to the first colour (green) and white to the second (blue, from hue 240).
        assertEquals(0xFF00FF00, strongest(a));
        assertEquals(0xFF0000FF, CurrentImage.image.getPixel(1, 0));
        // the first colour keeps its bars when its popup opens again
        a.findViewById(R.id.firstcolor).performClick();
        assertEquals(120, ((SeekBar) a.colorPopup.getContentView().findViewById(R.id.hueseek)).getProgress());
        // While the popup is open, back only closes it and the screen stays open.
        back(a);
        assertFalse(a.colorPopup.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void lensFiltersApplyTheSwatchColourAndReopenAtIt() throws Exception {
        for (Class<?> screen : new Class<?>[] {TopLensFilterActivity.class, EdgeLensFilterActivity.class}) {
            CurrentImage.image = picture(20, 10);
            Activity a = (Activity) Robolectric.buildActivity((Class) screen).setup().get();
            // Each screen holds its own colorPopup field, so the popup is reached through a cast
            // to its class.
            PopupWindow popup = a instanceof TopLensFilterActivity
                ? ((TopLensFilterActivity) a).colorPopup : ((EdgeLensFilterActivity) a).colorPopup;
            a.findViewById(R.id.firstcolor).performClick();
            assertTrue(popup.isShowing());
            SeekBar hue = (SeekBar) popup.getContentView().findViewById(R.id.hueseek);
            // The popups open at different starting hues: 0 for the top lens and 240 for the edge
            // lens.
            assertEquals(a instanceof TopLensFilterActivity ? 0 : 240, hue.getProgress());
            // Green at full brightness and full opacity, so the tint should cover the underlying
            // pixel.
            pick(popup, new int[] {R.id.hueseek, R.id.briseek, R.id.opacityseek}, new int[] {120, 100, 255});
            popup.getContentView().findViewById(R.id.choosecolor).performClick();
            assertFalse(popup.isShowing());
            // pure green: over the whole top row, and at the edge lens's corner nearly all
            int corner = strongest(a);
            // The mask keeps alpha, red and blue, so equality means the pixel is opaque with no
            // red or blue at all.
            assertEquals(0xFF000000, corner & 0xFFFF00FF);
            // Green above 0xE0 allows for the edge lens reaching slightly less than full strength
            // at the corner.
            assertTrue(((corner >> 8) & 0xFF) > 0xE0);
            // Reopening must show the chosen hue and opacity rather than the starting values.
            a.findViewById(R.id.firstcolor).performClick();
            assertEquals(120, hue.getProgress());
            assertEquals(255, ((SeekBar) popup.getContentView().findViewById(R.id.opacityseek)).getProgress());
        }
        CurrentImage.image = picture(20, 10);
        VignetteActivity v = Robolectric.buildActivity(VignetteActivity.class).setup().get();
        v.findViewById(R.id.firstcolor).performClick();
        ((SeekBar) v.colorPopup.getContentView().findViewById(R.id.opacityseek)).setProgress(255);
        v.colorPopup.getContentView().findViewById(R.id.choosecolor).performClick();
        assertEquals(0xFF000000, strongest(v));
    }

    @Test
    public void spotLightColourAndStrengthAreKeptInThePictureItHandsOn() throws Exception {
        CurrentImage.image = picture(20, 10);
        // The screen hands its result on as a file, so storage is reported as mounted before it is
        // built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SpotLightActivity a = Robolectric.buildActivity(SpotLightActivity.class).setup().get();
        a.findViewById(R.id.firstcolor).performClick();
        assertTrue(a.colorPopup.isShowing());
        ((SeekBar) a.colorPopup.getContentView().findViewById(R.id.spotopacityseek)).setProgress(50);
        // The preview swatch follows the opacity bar at once, before the colour is set.
        assertEquals(127, Color.alpha(((ColorDrawable) a.showColorText.getBackground()).getColor()));
        pick(a.colorPopup, new int[] {R.id.spotopacityseek, R.id.hueseek, R.id.satseek, R.id.briseek},
            new int[] {100, 120, 100, 100});
        a.colorPopup.getContentView().findViewById(R.id.setcolor).performClick();
        assertFalse(a.colorPopup.isShowing());
        ((SeekBar) a.findViewById(R.id.toneProcessSB)).setProgress(99);
        click(a, R.id.tonePlusIV);
        click(a, R.id.toneConfirmAndCancelIV);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // The "Picture" extra holds a URI string; its path is the saved file, whose corner must
        // show the full-opacity green.
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(next.getStringExtra("Picture")).getPath());
        assertEquals(0xFF00FF00, saved.getPixel(0, 0));
    }

    /** Drags a finger across the cut-out view, in coordinates of the placed picture's box. */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        // Touch coordinates are in the window, so the view's window position plus the display
        // rect's corner turns box coordinates into window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        RectF box = EditState.getInstance().getDisplayRect();
        float ox = at[0] + box.left;
        float oy = at[1] + box.top;
        // The stroke is one down event, ten moves spaced evenly along the line and one up event;
        // with x0 = -5 and x1 = width + 5 it starts and ends outside the box, so the whole width
        // is covered.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ox + x0, oy + y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE,
                ox + x0 + (x1 - x0) * i / 10, oy + y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, ox + x1, oy + y1, 0));
    }

    @Test
    public void insertedPictureIsPlacedThenCutOutIntoThePicture() throws Exception {
        // An opaque red square written to the cache as a PNG; its path goes to the insert screen
        // through the "InsertPicturePath" extra.
        Bitmap sticker = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(0xFFFF0000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "insert.png");
        FileOutputStream out = new FileOutputStream(file);
        sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        CurrentImage.image = picture(40, 30);
        Intent start = new Intent().putExtra("InsertPicturePath", file.getPath());
        InsertPictureActivity insert = Robolectric.buildActivity(InsertPictureActivity.class, start).setup().get();
        // Drawing once lets views that set up their sizes or the EditState display rect while
        // drawing do so before any input arrives.
        draw(insert);
        ((SeekBar) insert.findViewById(R.id.toneProcessSB)).setProgress(255);
        insert.findViewById(R.id.okinsert).performClick();
        Intent toCut = shadowOf(insert).getNextStartedActivity();
        assertEquals(CutOutActivity.class.getName(), toCut.getComponent().getClassName());
        assertEquals(255, toCut.getIntExtra("insertalpha", 0));

        CutOutActivity cut = Robolectric.buildActivity(CutOutActivity.class, toCut).setup().get();
        draw(cut);
        View view = cut.findViewById(R.id.cutoutIV);
        // The strokes are given in coordinates of this box.
        RectF box = EditState.getInstance().getDisplayRect();
        // erase a band across the middle, then restore a band down the middle
        stroke(view, -5, box.height() / 2, box.width() + 5, box.height() / 2);
        // The erase button opens the eraser popup; choosing restore closes it, so the next stroke
        // paints the sticker back.
        cut.findViewById(R.id.erase).performClick();
        cut.eraserPopup.getContentView().findViewById(R.id.restoreeraser).performClick();
        assertFalse(cut.eraserPopup.isShowing());
        stroke(view, box.width() / 2, -5, box.width() / 2, box.height() + 5);
        cut.findViewById(R.id.okcutout).performClick();
        assertReturnsToEditor(cut);
        assertTrue(cut.isFinishing());

        // The crop rect is where the sticker landed in picture coordinates, which the pixel checks
        // use.
        RectF placed = EditState.getInstance().getCropRect();
        Bitmap result = CurrentImage.image;
        float w = placed.width();
        float h = placed.height();
        // Above centre lies only on the restored vertical band, so it stays red; the centre was
        // erased, then restored, and is red again.
        assertEquals(0xFFFF0000, result.getPixel((int) placed.centerX(), (int) (placed.top + h * 0.1f)));
        assertEquals(0xFFFF0000, result.getPixel((int) placed.centerX(), (int) placed.centerY()));
        // Left of centre lies only on the erased horizontal band, so the underlying picture shows
        // through.
        assertNotEquals(0xFFFF0000, result.getPixel((int) (placed.left + w * 0.1f), (int) placed.centerY()));
    }

    @Test
    public void aOnePixelWidePictureCannotTakeAnInsert() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.png");
        FileOutputStream out = new FileOutputStream(file);
        picture(10, 10).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent start = new Intent().putExtra("InsertPicturePath", file.getPath());
        // Both sizes have one dimension too small for an insert.
        for (int[] size : new int[][] {{1, 20}, {1024, 1}}) { // 1024 x 1 would scale to 512 x 0
            CurrentImage.image = picture(size[0], size[1]);
            // The toast log is cleared each round, so the check reads this screen's toast.
            ShadowToast.reset();
            InsertPictureActivity insert = Robolectric.buildActivity(InsertPictureActivity.class, start).setup().get();
            // The screen finishes during setup and shows the too-small toast instead of opening.
            assertTrue(insert.isFinishing());
            assertEquals(insert.getString(R.string.toosmallpicture), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void screensOpenedWithNoCurrentImageLeaveOnBack() throws Exception {
        Class<?>[] screens = {DizzinessActivity.class, DuoToneActivity.class, EdgeLensFilterActivity.class,
            GrittyActivity.class, LemoActivity.class, OldActivity.class, PencilSketchActivity.class,
            RainBowActivity.class, SoftGlowActivity.class, TopLensFilterActivity.class, VignetteActivity.class,
            RedscaleActivity.class, InvertActivity.class, BlackWhiteActivity.class};
        Class<?>[] withUndo = {OldActivity.class, InvertActivity.class, BlackWhiteActivity.class,
            PencilSketchActivity.class};
        for (Class<?> screen : screens) {
            CurrentImage.image = null; // the process was killed and Android recreates the screen
            Activity a = (Activity) Robolectric.buildActivity((Class) screen).setup().get();
            boolean tone = a.findViewById(R.id.toneProcessIV) != null; // Old and Invert use the invert layout
            // Drawing the preview with no image shows that the screen can render without a
            // picture.
            a.findViewById(tone ? R.id.toneProcessIV : R.id.invertProcessIV)
                .draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            // Only screens that have an undo/redo button get it clicked; the other screens are
            // just drawn and backed out of.
            if (Arrays.asList(withUndo).contains(screen)) {
                click(a, tone ? R.id.toneUndoAndRedoIV : R.id.invertUndoAndRedoIV);
            }
            back(a);
            // Every screen must still finish on back when it has no image to restore.
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }

    /**
     * Draws the whole window once into an off-screen bitmap.
     */
    static void draw(Activity a) {
        View root = a.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of zero, so the size is kept at least 1
        // for a decor view that has not been laid out yet.
        Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
            Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
    }
}
