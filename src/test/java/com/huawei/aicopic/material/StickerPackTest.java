/*
 * Drives the sticker-pack list and the pack download against a StubServer that is started on the
 * packs folder before each test and stopped after it. The list test waits for the adapter to be
 * filled and checks the second pack's fields. It then lays the list out and waits for that row's
 * icon to load. The download tests open StickerChooseActivity for a pack code and wait for the
 * pack to appear in MatSaveCache, or for an error toast. Both cache files are deleted first, so no
 * earlier run's list or saved paths can answer in place of the server.
 */
package com.huawei.aicopic.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.adorn.ui.StickerChooseActivity;
import com.huawei.aicopic.adorn.ui.StickerListActivity;
import com.huawei.aicopic.upgrade.StubServer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sticker-pack list and the pack download, against the material stand-in and its sample packs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPackTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new StubServer("--packs", "stubs/servers/packs");
        new File(MatListCache.matListCachePath).delete();
        new File(MatSaveCache.cachePath).delete();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listShowsTheServersPacks() throws Exception {
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class).setup().get();
        final ListView view = (ListView) list.findViewById(R.id.matLV);
        // The adapter appears only after the list has loaded in the background, so a non-null
        // adapter marks the load as done before its items are read.
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getAdapter() != null;
            }
        });
        assertEquals(2, view.getAdapter().getCount());
        ContentItem item = (ContentItem) view.getAdapter().getItem(1);
        assertEquals("SQUARE01", item.getContentCode());
        assertEquals("Squares", item.getContentDesc());
        assertEquals("2", item.getApplicationVersion());
        // The icon URL is built from the host in the aicopic.server system property, followed by
        // /icon/ and the pack code with .png.
        assertEquals("http://" + System.getProperty("aicopic.server") + "/icon/SQUARE01.png", item.getIconPath());
        // Without a measure and layout, the ListView has no child rows and getChildAt(1) would
        // have nothing to return; the exact 480x800 size gives it rows to create.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // A later layout may replace the row; the icon is read from the row shown now.
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return icon(view).getDrawable() != null;
            }
        });
        // The loaded icon must be 32 pixels wide, which shows the image fetched for this row was
        // decoded, not just that some drawable was set.
        assertEquals(32, icon(view).getDrawable().getIntrinsicWidth());
    }

    /**
     * Child index 1 is the second pack's row only because the list is unscrolled, so its visible
     * rows start at position 0.
     */
    private static ImageView icon(ListView view) {
        return (ImageView) view.getChildAt(1).findViewById(R.id.matIV);
    }

    @Test
    public void packIsDownloadedAndUnpackedToItsFolder() throws Exception {
        choose("SQUARE01");
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MatSaveCache.getMatSavePaths().containsKey("SQUARE01");
            }
        });
        // The saved path is the folder the pack was unpacked into. blue.svgz is one file the pack
        // holds, and the version read back is the "2" that choose passes in.
        File dir = new File((String) MatSaveCache.getMatSavePaths().get("SQUARE01"));
        assertTrue(Arrays.asList(dir.list()).contains("blue.svgz"));
        assertEquals("2", MatSaveCache.getAppVersion("SQUARE01"));
    }

    @Test
    public void packTheServerLacksSaysHttpError() throws Exception {
        StickerChooseActivity choose = choose("NOPE01");
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // A code the server has no pack for must end in the err_http message rather than in a
        // saved path.
        assertEquals(choose.getString(R.string.err_http), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The pack code goes into both the StickerCodeFlag and stickerchoose extras, with version "2".
     * StickerFlag is 1 in every call.
     */
    private static StickerChooseActivity choose(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerChooseActivity.class)
                .putExtra("StickerFlag", 1).putExtra("StickerCodeFlag", code)
                .putExtra("stickerVerision", "2").putExtra("stickerchoose", code);
        return Robolectric.buildActivity(StickerChooseActivity.class, intent).setup().get();
    }
}
