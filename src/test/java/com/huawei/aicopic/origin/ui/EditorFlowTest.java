/*
 * Walks the editor screens on a 120x80 PNG written under DCIM before each test. The tests open
 * MainPageActivity, follow its tools, scroll, save and menu, and check which activity it starts
 * next and what files and history preferences it leaves behind. They also cover SaveShareActivity
 * sending to a registered share target and saving a renamed copy. The bridge test covers
 * BridgeActivity forwarding another app's request to the editor and answering with the saved path.
 * AppConfig.setMode is called after each page is built and before the action under test.
 */
package com.huawei.aicopic.origin.ui;

import static com.huawei.aicopic.origin.ui.Screens.png;
import static com.huawei.aicopic.origin.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.ui.EditListActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFlowTest {
    private Context app;
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Screens.reset();
        picture = png(new File(AppConfig.externalDir, "DCIM"), "photo.png", 120, 80);
    }

    private MainPageActivity editor(Intent intent) {
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();
        Screens.draw(page);
        return page;
    }

    private MainPageActivity editor() {
        return editor(new Intent(app, MainPageActivity.class).putExtra("Picture", picture.getPath()));
    }

    /**
     * A start may come only after background work, so this waits for one and then takes it off the
     * queue, leaving the next call to see the following start.
     */
    private static Intent next(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void editorShowsThePictureAndItsToolsAndLeadsOn() throws Exception {
        // A tool may hand the picture back as a file:// URI string.
        MainPageActivity page = editor(new Intent(app, MainPageActivity.class)
                .putExtra("Picture", Uri.fromFile(picture).toString()));
        assertEquals(picture.getPath(), page.picturePath);
        assertEquals(120, page.bitmap.getWidth());
        LinearLayout tools = (LinearLayout) page.findViewById(R.id.btn_steps);
        assertEquals(9, tools.getChildCount());

        HorizontalScrollView scroll = (HorizontalScrollView) page.findViewById(R.id.scroll);
        page.findViewById(R.id.rightBtn).performClick();
        // The right button moves the tool strip away from 0, and the left one must bring it back
        // to the start.
        assertTrue(scroll.getScrollX() > 0);
        page.findViewById(R.id.leftBtn).performClick();
        assertEquals(0, scroll.getScrollX());

        tools.getChildAt(0).performClick();
        Intent tool = next(page);
        assertEquals(EditListActivity.class.getName(), tool.getComponent().getClassName());
        assertTrue((tool.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        page.findViewById(R.id.save_share).performClick();
        Intent share = next(page);
        assertEquals(SaveShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(picture.getPath(), share.getStringExtra("Picture"));

        shadowOf(page).clickMenuItem(R.id.menu_id_setting);
        assertEquals(SettingActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void savingAnEditWritesTheAlbumAndHistoryThenOpensSaveShare() throws Exception {
        MainPageActivity page = editor();
        AppConfig.setMode(1);
        page.findViewById(R.id.save_share).performClick();
        Intent share = next(page);
        assertEquals(SaveShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("Picture"));
        // With mode 1, saving writes a new file into TTPic/album and records its path as the
        // history step. It also writes history.xml, closes the wait dialog and leaves AppConfig
        // not loaded.
        assertEquals(new File(AppConfig.externalDir, "TTPic/album"), saved.getParentFile());
        assertTrue(saved.isFile());
        assertEquals(saved.getPath(), app.getSharedPreferences("history", 0).getString("step", null));
        assertTrue(new File(StickerColumns.historyDir, "history.xml").isFile());
        assertFalse(page.waitDialog.isShowing());
        assertFalse(AppConfig.isLoaded());
    }

    @Test
    public void aFailedSaveClosesTheWaitDialogAndStays() throws Exception {
        // A plain file takes the album folder's place, so the save cannot write there. The finally
        // block removes it so later tests can create the folder.
        File album = new File(AppConfig.externalDir, "TTPic/album");
        Screens.delete(album);
        album.createNewFile();
        try {
            MainPageActivity page = editor();
            AppConfig.setMode(1);
            page.findViewById(R.id.save_share).performClick();
            // The wait dialog is up right after the click and must close once the save fails, with
            // no activity started.
            assertTrue(page.waitDialog.isShowing());
            waitFor(() -> !page.waitDialog.isShowing());
            assertFalse(page.waitDialog.isShowing());
            assertEquals(null, shadowOf(page).getNextStartedActivity());
        } finally {
            album.delete();
        }
    }

    @Test
    public void backWithoutAutoSaveKeepsAThumbnailAsTheLastResult() throws Exception {
        // The setting is committed before the page is built, so auto-save is already off when back
        // is pressed.
        app.getSharedPreferences("settings", 0).edit().putBoolean("autoWrite", false).commit();
        File thumbnail = new File(StickerColumns.historyDir, StickerColumns.thumbnailName);
        MainPageActivity page = editor();
        AppConfig.setMode(2);
        page.onBackPressed();
        assertEquals(MainMenuActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(thumbnail.isFile());
        // With auto-save off and mode 2, back leads to MainMenuActivity. The thumbnail in the
        // history folder becomes the step instead of a saved picture.
        assertEquals(thumbnail.getPath(), app.getSharedPreferences("history", 0).getString("step", null));
    }

    @Test
    public void saveShareSendsToATargetSavesACopyAndGoesBackToEditing() throws Exception {
        ComponentName target = new ComponentName("org.example.share", "org.example.share.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        SaveShareActivity share = Robolectric.buildActivity(SaveShareActivity.class,
                new Intent(app, SaveShareActivity.class).putExtra("Picture", picture.getPath())).setup().get();
        assertEquals(1, share.shareTargets.size());

        android.widget.ListView list = (android.widget.ListView) share.findViewById(R.id.shareList);
        list.performItemClick(null, 0, 0);
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("org.example.share", send.getPackage());
        // The send goes straight to that target's package, with the picture's file URI as the
        // stream.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.save_button).performClick();
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        // a name pasted at once loses the characters the filter blocks, and stays in the folder
        ((EditText) save.findViewById(R.id.file_name)).setText("copy/B 3");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For "copy/B 3", the slash and the space are dropped, giving copyB3, and .jpg is added in
        // the album folder.
        assertTrue(new File(AppConfig.externalDir, "TTPic/album/copyB3.jpg").isFile());

        share.onBackPressed();
        Intent back = next(share);
        // Back reopens the editor on the same picture and finishes the share screen.
        assertEquals(MainPageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(picture.getPath(), back.getStringExtra("Picture"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void bridgeReturnsTheEditedPathToTheOtherApp() throws Exception {
        Intent request = new Intent("intent.action.picturebeauty")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        ShadowActivity.IntentForResult forward = shadowOf(bridge).getNextStartedActivityForResult();
        // The bridge forwards the request to the editor for a result. The editor is then built
        // from that forwarded intent, which is why its save button reads confirm.
        assertEquals(MainPageActivity.class.getName(), forward.intent.getComponent().getClassName());

        MainPageActivity page = editor(forward.intent);
        assertEquals(page.getString(R.string.confirm),
                ((TextView) page.findViewById(R.id.save_share_tx)).getText().toString());
        AppConfig.setMode(1);
        page.findViewById(R.id.save_share).performClick();
        waitFor(() -> page.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Saving from the forwarded editor finishes that page, and featureC is false afterwards.
        assertFalse(AppConfig.featureC);

        // The reply is cancelled and carries no data, yet the bridge answers OK with a path in the
        // album, so the path it hands back does not come from this reply.
        shadowOf(bridge).receiveResult(forward.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        String result = shadowOf(bridge).getResultIntent().getStringExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(AppConfig.externalDir, "TTPic/album"),
                new File(Uri.parse(result).getPath()).getParentFile());
        assertTrue(bridge.isFinishing());
    }
}
