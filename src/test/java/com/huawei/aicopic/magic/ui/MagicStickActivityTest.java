/*
 * Checks the magic-stick screen end to end on a white 200x150 bitmap placed in CurrentImage.image.
 * It picks the third of seven stamps and drags one horizontal stroke across the stage. It then
 * runs the stage's update tick by hand to count strokes through undo and redo. Finally it presses
 * ok and checks that the stroke was painted into that same bitmap and that MainPageActivity was
 * started. The ok step finishes on its own time, so the test polls the main looper until the
 * activity is finishing.
 */
package com.huawei.aicopic.magic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.CurrentImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicStickActivityTest {

    @Test
    public void strokeOfTheChosenStampUndoRedoAndOkMergesIt() throws Exception {
        // The bitmap is kept in a local, because the pixel checks at the end read this same object
        // after ok has merged the stroke into it.
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        CurrentImage.image = picture;
        MagicStickActivity a = Robolectric.buildActivity(MagicStickActivity.class).setup().get();

        ViewGroup stamps = (ViewGroup) a.findViewById(R.id.btn_rez);
        assertEquals(7, stamps.getChildCount());
        stamps.getChildAt(2).performClick();

        // Touch coordinates come from the stage's own size, not the picture's, so the stroke runs
        // from 20% to 70% of the stage width at mid-height.
        float w = a.stage.getLayoutParams().width, h = a.stage.getLayoutParams().height;
        long t = SystemClock.uptimeMillis();
        a.stage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h / 2, 0));
        a.stage.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.7f, h / 2, 0));
        a.stage.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.7f, h / 2, 0));
        // The stage's update thread moves strokes onto the stage on its tick; the surface never
        // starts under the test, so the tick is run here.
        a.stage.getStage().consumeDirty();
        // One stroke gives exactly one stage child; undo must take it away and redo must bring
        // back just that one.
        assertEquals(1, a.stage.getStage().getChildren().size());
        a.findViewById(R.id.btn_pre).performClick();
        a.stage.getStage().consumeDirty();
        assertEquals(0, a.stage.getStage().getChildren().size());
        a.findViewById(R.id.btn_post).performClick();
        a.stage.getStage().consumeDirty();
        assertEquals(1, a.stage.getStage().getChildren().size());

        a.findViewById(R.id.magic_ok).performClick();
        // Polls up to 500 times, 10 ms apart (about five seconds), and idles the main looper each
        // time so work posted to it can run.
        for (int i = 0; i < 500 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        // The stroke's ends map back to 0.2 x 200 = 40 and 0.7 x 200 = 140, both at 150 / 2 = 75.
        // Both ends carry the same opaque colour, and row 10 lies well above the stroke and stays
        // white.
        assertEquals(0xFF1EA03C, picture.getPixel(40, 75));
        assertEquals(0xFF1EA03C, picture.getPixel(140, 75));
        assertEquals(Color.WHITE, picture.getPixel(90, 10));
        assertEquals(MainPageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
