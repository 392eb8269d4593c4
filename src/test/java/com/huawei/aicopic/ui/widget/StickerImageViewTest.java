/*
 * Robolectric tests that drive the picture view of MainPageActivity with synthetic touch events
 * and check both the sticker's rectangles and the pixels the window draws. setUp writes a white
 * 400x300 PNG and puts one red 60x40 sticker into the list held by the StickerManager singleton.
 * Only then does it start the activity on that picture, so the sticker is there when the page
 * opens. touch turns view coordinates into window coordinates with the view's location, sends one
 * event and redraws the whole decor view, so every pixel check adds that same offset.
 */
package com.huawei.aicopic.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sticker editor in the main editor: move, scale with the handle, menu, double-tap zoom, compose. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerImageViewTest {
    /**
     * The list owned by the StickerManager singleton; the view works on the same list, which is
     * why deleting through the menu empties it here.
     */
    private ArrayList stickers;
    private OverlayItem sticker;
    private MainPageActivity page;
    private StickerImageView view;
    /**
     * Window position of the picture view, read once in setUp; touch adds it to every event, and
     * the pixel checks add it to sticker rectangles, which are in view coordinates.
     */
    private int[] at = new int[2];
    /**
     * Event clock that starts at test start; touch advances it 100 ms per event, so a tap's down
     * and up are 100 ms apart and two taps put their downs 200 ms apart.
     */
    private long time = SystemClock.uptimeMillis();

    @Before
    public void setUp() throws Exception {
        stickers = StickerManager.getInstance().getStickers();
        // Cleared because the singleton's list can still hold stickers from an earlier test, which
        // would change the counts and pixels checked here.
        stickers.clear();
        StickerManager.getInstance().setEnabled(false);
        File dir = new File(AppConfig.externalDir, "DCIM");
        dir.mkdirs();
        File picture = new File(dir, "photo.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(picture);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closed before the activity starts, so the PNG is complete when the page reads it through
        // the Picture extra.
        out.close();
        // A bubble as the bubble chooser hands it over.
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        sticker = new OverlayItem(new BitmapDrawable(red));
        sticker.setType(3);
        stickers.add(sticker);
        page = Robolectric.buildActivity(MainPageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainPageActivity.class).putExtra("Picture", picture.getPath())).setup().get();
        view = (StickerImageView) page.findViewById(R.id.picture);
        draw();
        // Read after a first full draw; every later event position and pixel check depends on this
        // offset.
        view.getLocationInWindow(at);
    }

    /** The screen as drawn now. */
    private Bitmap draw() {
        View root = page.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        return screen;
    }

    private Bitmap touch(int action, float x, float y) {
        // Each event 100 ms after the last, as a finger gives them.
        time += 100;
        // downTime and eventTime are both the current clock value, and the position is shifted
        // from view to window coordinates because the event enters through dispatchTouchEvent.
        MotionEvent e = MotionEvent.obtain(time, time, action, x + at[0], y + at[1], 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        return draw();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void dragMovesHandleScalesMenuDeletesAndComposePaintsTheSticker() {
        // Copied so the start position stays fixed whatever getSrcRect hands back after the drag.
        Rect start = new Rect(sticker.getSrcRect());
        touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        touch(MotionEvent.ACTION_MOVE, start.centerX() + 30, start.centerY() + 20);
        Bitmap screen = touch(MotionEvent.ACTION_UP, start.centerX() + 30, start.centerY() + 20);
        Rect moved = sticker.getSrcRect();
        // A drag of (30, 20) from the centre must shift the rectangle by exactly that much, with
        // no change in size.
        assertEquals(start.left + 30, moved.left);
        assertEquals(start.top + 20, moved.top);
        // The sticker is shown where it is touched.
        assertEquals(Color.RED, screen.getPixel(moved.centerX() + at[0], moved.bottom + at[1] - 3));
        assertEquals(Color.WHITE, screen.getPixel(moved.centerX() + at[0], moved.bottom + at[1] + 3));

        // The handle of the selected sticker scales it as the finger moves away from its centre.
        Rect handle = new Rect(sticker.getBoundsRect());
        // Math.signum gives the direction from the sticker's centre to the handle's, so the finger
        // goes a further 40 px and 30 px outward; with the handle right of and below the centre
        // that is (+40, +30). On an axis where both centres are equal, signum is 0 and the finger
        // does not move along that axis.
        float awayX = handle.centerX() + Math.signum(handle.centerX() - moved.centerX()) * 40;
        float awayY = handle.centerY() + Math.signum(handle.centerY() - moved.centerY()) * 30;
        touch(MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY());
        touch(MotionEvent.ACTION_MOVE, awayX, awayY);
        touch(MotionEvent.ACTION_UP, awayX, awayY);
        // Only growth is checked, not any particular scale factor.
        assertTrue(sticker.getSrcRect().width() > moved.width());

        // composeBitmap burns the sticker into the picture where it is shown.
        Bitmap composed = view.composeBitmap();
        Rect shown = sticker.getSrcRect();
        // Two points at the middle of the bottom edge, 3 px inside and 3 px outside, in view
        // coordinates.
        float[] p = {shown.centerX(), shown.bottom - 3, shown.centerX(), shown.bottom + 3};
        Matrix toBitmap = new Matrix();
        // The inverse of the image matrix maps view points onto pixels of the picture, which is
        // the space composeBitmap paints in; the mapped values are then cut down to whole pixels.
        view.getImageMatrix().invert(toBitmap);
        toBitmap.mapPoints(p);
        assertEquals(Color.RED, composed.getPixel((int) p[0], (int) p[1]));
        assertEquals(Color.WHITE, composed.getPixel((int) p[2], (int) p[3]));

        // A double tap beside the sticker zooms the picture and its stickers in.
        int width = sticker.getSrcRect().width();
        // Two taps at (5, 5), away from the sticker: the downs fall at +100 and +300 ms on the
        // clock, so the second down comes 100 ms after the first up.
        tap(5, 5);
        tap(5, 5);
        // The width must double, with 2 px allowed for rounding; a width of 96 before must become
        // 190 to 194 after.
        assertEquals(2 * width, sticker.getSrcRect().width(), 2);

        // Two downs on the sticker without a move open its menu; "delete" removes it.
        Rect now = sticker.getSrcRect();
        // Down, up, down with no move in between; the menu must already be open after the second
        // down, before any up.
        touch(MotionEvent.ACTION_DOWN, now.centerX(), now.centerY());
        touch(MotionEvent.ACTION_UP, now.centerX(), now.centerY());
        touch(MotionEvent.ACTION_DOWN, now.centerX(), now.centerY());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu has three entries; entry 1 is the delete entry clicked next.
        assertEquals(3, menu.getListView().getCount());
        // A null view and id 1 are enough here, since performItemClick hands the position to the
        // list's item click listener.
        menu.getListView().performItemClick(null, 1, 1);
        assertTrue(stickers.isEmpty());
    }

    @Test
    public void aTapAfterADragLeftAndUpDoesNotOpenTheMenu() {
        Rect start = new Rect(sticker.getSrcRect());
        touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        touch(MotionEvent.ACTION_MOVE, start.centerX() - 30, start.centerY() - 20);
        touch(MotionEvent.ACTION_UP, start.centerX() - 30, start.centerY() - 20);
        Rect moved = sticker.getSrcRect();
        assertEquals(start.left - 30, moved.left);

        // The whole sequence is down, move, up, then down and up on the sticker; the tap's down is
        // the second down since the drag began, but a move came between them, so no menu may open.
        tap(moved.centerX(), moved.centerY());
        // Null means no dialog was shown at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
