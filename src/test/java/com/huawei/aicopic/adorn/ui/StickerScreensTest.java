/*
 * Tests the sticker category list and the sticker chooser against files the screens read from
 * external storage. setUp marks storage as mounted, empties the StickerManager singleton's list
 * and deletes the saved-pack cache file. Both outlive a single test and would otherwise change the
 * counts checked later. The chooser loads packs in the background, so its tests poll the main
 * looper, at most 500 rounds of 10 ms, until the grid or the progress bar reaches the awaited
 * state.
 */
package com.huawei.aicopic.adorn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.imagecache.LocaleUtil;
import com.huawei.aicopic.material.MatListCache;
import com.huawei.aicopic.material.MatSaveCache;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The sticker list and the sticker chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerScreensTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StickerManager.getInstance().getStickers().clear();
        new File(MatSaveCache.cachePath).delete();
    }

    /**
     * Creates missing folders first. With gzip the text becomes an .svgz body, and closing the
     * outer stream also writes the gzip trailer, without which the file could not be read back.
     */
    private static void write(File file, String text, boolean gzip) throws Exception {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        out = gzip ? new GZIPOutputStream(out) : out;
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void listShowsTheCategoriesAndTheCachedPacksAndOpensTheChooser() throws Exception {
        // A list fetched today in this language is shown without fetching it again.
        write(new File(MatListCache.matListCachePath), "<list><contentItem><contentCode>HEART01</contentCode>"
                + "<contentDesc>Hearts</contentDesc><iconPath></iconPath><applicationVersion>4</applicationVersion>"
                + "</contentItem></list>", false);
        // commit writes synchronously, so the stored language is in place before the list screen
        // is built.
        app.getSharedPreferences("SharedPreferencesData", Context.MODE_PRIVATE).edit()
                .putString("langue", LocaleUtil.getLocaleSuffix()).commit();
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class).setup().get();
        // Each of the seven fixed category tiles must carry an image, whatever packs are cached.
        int[] tiles = {R.id.hatIV, R.id.eyesIV, R.id.masksIV, R.id.earsIV, R.id.beardsIV, R.id.emoticonsIV, R.id.chrisIV};
        for (int id : tiles) {
            assertNotNull(((ImageView) list.findViewById(id)).getDrawable());
        }
        list.findViewById(R.id.beardsLL).performClick();
        Intent tile = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerChooseActivity.class.getName(), tile.getComponent().getClassName());
        // getIntExtra's default of 0 differs from the expected 5, so a missing extra fails here.
        assertEquals(5, tile.getIntExtra("StickerFlag", 0));

        ListView packs = (ListView) list.findViewById(R.id.matLV);
        // The cached XML holds one contentItem, so exactly one pack row is expected.
        assertEquals(1, packs.getAdapter().getCount());
        // A null view with position 0 and id 0 is enough to fire the list's item click for the
        // single pack.
        packs.performItemClick(null, 0, 0);
        Intent pack = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerChooseActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("HEART01", pack.getStringExtra("StickerCodeFlag"));
        assertEquals("Hearts", pack.getStringExtra("stickerchoose"));
        // The pack's applicationVersion travels as the String "4", not as a number.
        assertEquals("4", pack.getStringExtra("stickerVerision"));
    }

    @Test
    public void aCachedPackOfTheSameVersionIsShownAndATapAddsItsSticker() throws Exception {
        // Pack files sit below the external directory under TTPic/temp plus the pack code. Two
        // gzipped SVGs should give two grid cells.
        File dir = new File(AppConfig.externalDir, "TTPic/temp/HEART01");
        for (String name : new String[] {"red", "blue"}) {
            write(new File(dir, name + ".svgz"), "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"20\">"
                    + "<circle cx=\"12\" cy=\"10\" r=\"9\" fill=\"" + name + "\"/></svg>", true);
        }
        // The saved version "4" equals the version in the intent, so the chooser is expected to
        // show these cached files.
        MatSaveCache.saveMatSavePath("HEART01", dir.getPath(), "4");
        Intent intent = new Intent(app, StickerChooseActivity.class).putExtra("StickerFlag", 0)
                .putExtra("StickerCodeFlag", "HEART01").putExtra("stickerchoose", "Hearts").putExtra("stickerVerision", "4");
        StickerChooseActivity chooser = Robolectric.buildActivity(StickerChooseActivity.class, intent).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridview);
        // At most about 5 s of real time: the sleep lets the background loaders run, and idle
        // delivers what they post to the main thread.
        for (int i = 0; i < 500 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is the second loaded file, whose path is compared below.
        grid.performItemClick(null, 1, 1);
        ArrayList stickers = StickerManager.getInstance().getStickers();
        assertEquals(1, stickers.size());
        OverlayItem sticker = (OverlayItem) stickers.get(0);
        assertEquals(1, sticker.getType());
        assertEquals(chooser.pendingStickers.get(1), sticker.getFilePath());
        // Width 24 comes from the SVG's width attribute, which shows the file was decompressed and
        // parsed into a PictureDrawable.
        assertEquals(24, ((PictureDrawable) sticker.getDrawable()).getIntrinsicWidth());
        // The sticker loads still queued are dropped as the chooser closes.
        assertTrue(chooser.svgExecutor.isShutdown());
        // After adding the sticker, the chooser is expected to open the main page and finish.
        assertEquals(MainPageActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aStickerThatFailsToParseStillHidesTheProgressBar() throws Exception {
        File dir = new File(AppConfig.externalDir, "TTPic/temp/BAD01");
        // Valid gzip wraps text that is not SVG, so decompression succeeds and only parsing fails.
        write(new File(dir, "broken.svgz"), "not svg", true);
        MatSaveCache.saveMatSavePath("BAD01", dir.getPath(), "1");
        Intent intent = new Intent(app, StickerChooseActivity.class).putExtra("StickerFlag", 0)
                .putExtra("StickerCodeFlag", "BAD01").putExtra("stickerchoose", "Bad").putExtra("stickerVerision", "1");
        StickerChooseActivity chooser = Robolectric.buildActivity(StickerChooseActivity.class, intent).setup().get();
        View bar = chooser.findViewById(R.id.matPB);
        for (int i = 0; i < 500 && bar.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            // idleFor also advances the clock by 100 ms, so main-thread work posted with a delay
            // runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, bar.getVisibility());
        // The broken file adds no cell, yet the progress bar checked above still had to be hidden.
        assertEquals(0, ((GridView) chooser.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
