/*
 * Drives the edit menu, the crop screen and the picture-insert path end to end under Robolectric
 * with native graphics. The picture is shared through the static CurrentImage.image, which each
 * test sets before it builds a screen. picture() makes bitmaps whose pixels encode their own
 * position, so one pixel read shows where a crop began. pick() takes the menu through its chooser
 * and answers with a file URI. The tests then read the intents the menu and the crop screen start
 * and build the next screen from them, polling the main looper while a save runs in the
 * background.
 */
package com.huawei.aicopic.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.ui.logic.FixRedEyeActivity;
import com.huawei.aicopic.edit.ui.logic.MosaicActivity;
import com.huawei.aicopic.edit.ui.logic.RotateActivity;
import com.huawei.aicopic.edit.view.CropBox;
import com.huawei.aicopic.edit.view.CropImageView;
import com.huawei.aicopic.effect.ui.logic.InsertPictureActivity;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.CurrentImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreensTest {

    /** Each pixel holds its own coordinates: red = x, green = y. */
    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red and green are exact only below 256. From x = 256 on, the shifted bits land
                // in the alpha byte, which is already all ones, so red repeats x modulo 256. The
                // 300-wide picture below is read only at x = 90.
                b.setPixel(x, y, 0xFF000000 | x << 16 | y << 8);
            }
        }
        return b;
    }

    private static void idle() {
        // Runs the tasks already posted to the paused main looper, such as spinner callbacks and
        // the size broadcast, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a file in the edit menu's picture chooser; returns the menu. */
    private static EditListActivity pick(File file) {
        EditListActivity menu = Robolectric.buildActivity(EditListActivity.class).setup().get();
        menu.findViewById(R.id.illustrationLL).performClick();
        ShadowActivity shadow = shadowOf(menu);
        // The menu must have started a GET_CONTENT request with request code 1112. receiveResult
        // answers that same intent below.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(1112, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // Clearing the chooser means the next getNextStartedActivity returns what the menu starts
        // in response to the result, or null when it starts nothing.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return menu;
    }

    @Test
    public void menuRowsOpenTheirTools() {
        EditListActivity menu = Robolectric.buildActivity(EditListActivity.class).setup().get();
        // rows and tools are parallel arrays: each click must start exactly the tool at the same
        // index, read in order from the started-activity queue.
        int[] rows = {R.id.cutLL, R.id.spinLL, R.id.mosaicLL, R.id.fixRedEyeLL};
        Class<?>[] tools = {CropImageActivity.class, RotateActivity.class, MosaicActivity.class,
            FixRedEyeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.returnBtn).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cropsTheChosenRatioWhereTheBoxWasDraggedAndCancelKeepsThePicture() {
        Bitmap source = picture(200, 100);
        CurrentImage.image = source;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        idle();
        ((Spinner) crop.findViewById(R.id.spinner)).setSelection(1, true);
        idle();
        CropImageView view = (CropImageView) crop.findViewById(R.id.image);
        RectF box = ((CropBox) view.cropBoxes.get(0)).cropRect;
        assertEquals(new RectF(60, 23, 140, 76), box);
        // The label first reads "80 x 53" with spaces. After the drag, the size broadcast rewrites
        // it in the "WxH" form checked below.
        assertEquals("80 x 53", crop.textView.getText().toString());

        // The touch starts at the box centre, mapped from image to view coordinates, so it lands
        // inside the box and moves it.
        float[] at = {box.centerX(), box.centerY()};
        view.getImageMatrix().mapPoints(at);
        // mapRadius(10) turns 10 image pixels into view pixels, so the drag moves the box by
        // exactly 10 image pixels at any display scale: left goes from 60 to 70 and the width
        // stays 80.
        float step = view.getImageMatrix().mapRadius(10);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at[0] + step, at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + step, at[1], 0));
        idle();
        assertEquals(70, box.left, 0.01);
        assertEquals(80, box.width(), 0.01);
        // the size broadcast reached the label
        assertEquals((int) box.width() + "x" + (int) box.height(), crop.textView.getText().toString());

        crop.findViewById(R.id.crop).performClick();
        Bitmap out = CurrentImage.image;
        assertEquals(80, out.getWidth());
        assertEquals(53, out.getHeight());
        // Since each pixel encodes its coordinates, a top-left equal to source pixel (70, 23)
        // proves the crop was taken where the box was dragged.
        assertEquals(source.getPixel((int) box.left, 23), out.getPixel(0, 0));
        assertEquals(MainPageActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());

        // A fresh crop screen that is cancelled must leave the very same Bitmap object in
        // CurrentImage.image and then finish.
        CropImageActivity again = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        again.findViewById(R.id.cancle).performClick();
        assertSame(out, CurrentImage.image);
        assertTrue(again.isFinishing());
    }

    @Test
    public void insertsAPickedPictureCroppedInInsertMode() throws Exception {
        Bitmap source = picture(300, 150);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        EditListActivity menu = pick(file);
        Intent toCrop = shadowOf(menu).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.crop).performClick();
        Intent place = null;
        // In insert mode the crop is saved off the main thread. The loop polls up to 200 times at
        // 20 ms (about 4 s), idling the looper each round, until the next screen starts.
        for (int i = 0; i < 200 && place == null; i++) {
            Thread.sleep(20);
            idle();
            place = shadowOf(crop).getNextStartedActivity();
        }
        assertEquals(InsertPictureActivity.class.getName(), place.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(place.getStringExtra("InsertPicturePath"));
        // The 300 x 150 picture yields a centred 120 x 120 square whose top-left is source pixel
        // (90, 15): (300 - 120) / 2 = 90 and (150 - 120) / 2 = 15.
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        assertEquals(source.getPixel(90, 15), cropped.getPixel(0, 0));
        assertTrue(crop.isFinishing());
        // A current picture is set before the insert screen is built from the crop's intent, and
        // that screen must then stay open.
        CurrentImage.image = picture(200, 100);
        assertFalse(Robolectric.buildActivity(InsertPictureActivity.class, place).setup().get().isFinishing());
    }

    @Test
    public void anUnreadablePickIsRefused() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        EditListActivity menu = pick(file);
        // A file that does not decode starts no screen. The menu finishes and shows the
        // unformatted-picture toast.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
        assertEquals(menu.getString(R.string.load_unformat_picture), ShadowToast.getTextOfLatestToast());
    }
}
