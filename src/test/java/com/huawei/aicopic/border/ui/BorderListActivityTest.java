/*
 * Tests the border screen. setUp stores a 200 x 150 gradient picture in the shared
 * CurrentImage.image and builds BorderListActivity, which renders the chosen border off the main
 * thread into imageView_showbroder. preview waits for a bitmap other than the one passed in, so
 * each call returns the next render. The tests pick borders, drag the picture inside the classic
 * frame, switch tabs and press ok with storage mounted or removed.
 */
package com.huawei.aicopic.border.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.CurrentImage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderListActivityTest {
    private Bitmap picture;
    private BorderListActivity activity;

    @Before
    public void setUp() {
        picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                // Red is x (0 to 199), green is y + 50 (50 to 199) and blue is fixed at 128, so
                // pixels differ along both axes. For example, at x 30, y 100 the value is
                // 0xFF1E9680.
                picture.setPixel(x, y, 0xFF000000 | x << 16 | (y + 50) << 8 | 128);
            }
        }
        // Set before the activity is built so the screen starts from this picture. The field is
        // static, so it carries over between tests.
        CurrentImage.image = picture;
        activity = Robolectric.buildActivity(BorderListActivity.class).setup().get();
    }

    /** Waits for the render thread's result to reach the preview. */
    private Bitmap preview(Bitmap previous) throws InterruptedException {
        ImageView view = (ImageView) activity.findViewById(R.id.imageView_showbroder);
        // Each of up to 500 rounds advances the main looper's clock by 600 ms to run delayed
        // posts, then sleeps 10 ms so the render thread can progress.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Compared by identity: a fresh render must deliver a Bitmap object different from
            // previous.
            if (view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap() != previous) {
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no render");
    }

    @Test
    public void rendersTheChosenBorderAndOkHandsItToTheMainPage() throws Exception {
        int[] thumbs = {R.id.whiteBorderIV, R.id.blackBorderIV, R.id.filmIV, R.id.tapeIV, R.id.filmbIV,
                R.id.classicBorderIV, R.id.videoIV, R.id.lovelyIV};
        for (int id : thumbs) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        Bitmap white = preview(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Pixel 0, 0 lies in the default white border, so it must be pure white.
        assertEquals(Color.WHITE, white.getPixel(0, 0));

        activity.findViewById(R.id.classicBorderLL).performClick();
        Bitmap classic = preview(white);
        // The classic frame yields a result 360 px wide, wider than the 200 px picture.
        assertEquals(360, classic.getWidth());
        // a 16 px drag left in four moves, then a tap: the picture stays where the finger ended
        int inWindow = classic.getPixel(30, 100);
        int sixteenOn = classic.getPixel(46, 100);
        // The two sampled pixels must differ, otherwise a 16 px shift could not be seen.
        assertNotEquals(inWindow, sixteenOn);
        View view = activity.findViewById(R.id.imageView_showbroder);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // x runs 96, 92, 88, 84: four moves of 4 px from the down at 100, 16 px in all, with 50 ms
        // of looper time between them.
        for (int x = 96; x >= 84; x -= 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 84, 100, 0));
        // A tap at the spot where the drag ended must not move the picture any further.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 84, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 84, 100, 0));
        // Read from the same bitmap object, so the drag must redraw into that bitmap rather than
        // deliver a new one. The pixel at x 30 now shows what was at x 46.
        assertEquals(sixteenOn, classic.getPixel(30, 100));

        // The cool tab hides itself and shows its second row, and the normal tab hides that row
        // again.
        activity.findViewById(R.id.border_cool_tab).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.border_cool_tab2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.border_cool_tab).getVisibility());
        activity.findViewById(R.id.border_normal_tab).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.border_cool_tab2).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.ConfirmAndCancelIV).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With storage mounted, ok makes the last classic render the current picture.
        assertSame(classic, CurrentImage.image);
        assertEquals(MainPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okWithoutStorageKeepsThePictureAndLeaves() throws Exception {
        preview(null);
        // Without storage, ok still leaves the screen but keeps the original picture and shows the
        // sdcard_info toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.ConfirmAndCancelIV).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertSame(picture, CurrentImage.image);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.sdcard_info)));
    }
}
