/*
 * Drives the origin screens (home, album, share bridge, browse, settings, about and feedback) and
 * checks where each click leads and what each screen stores. Each test builds an activity, clicks
 * its views, then reads the intents, dialogs, toasts and shared preferences it produced. Pictures
 * are real files written with Screens.png, and screens that load them off the main thread are
 * awaited with Screens.waitFor. setUp runs Screens.reset before every test so static edit state
 * and the history file from earlier tests cannot leak in. Started intents are taken from the
 * shadow's queue in order, so each check must pop the intent its own click produced.
 */
package com.huawei.aicopic.origin.ui;

import static com.huawei.aicopic.origin.ui.Screens.png;
import static com.huawei.aicopic.origin.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap compress, decode and draw work on real pixels, which png() and
 * the square-thumbnail check depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OriginScreensTest {
    /**
     * The test application, whose "history" and "settings" preferences are read and checked
     * against what the screens do.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage is marked mounted here, so every screen built afterwards finds the pictures the
        // test writes.
        Screens.reset();
    }

    /**
     * Pops the next started intent rather than peeking, so a second call sees the following start;
     * returns null when nothing was started, and is only used where an explicit component is
     * expected.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * A 100x60 picture is saved and its path stored under "step", so the home screen has a last
     * result to show; the width and height check expects it cut to a square thumbnail.
     */
    @Test
    public void homeShowsLastResultReopensItAndLeadsToAlbumAndGalleryPick() throws Exception {
        File last = png(new File(AppConfig.externalDir, "TTPic/album"), "1.png", 100, 60);
        app.getSharedPreferences("history", 0).edit().putString("step", last.getPath()).commit();
        final MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The thumbnail is made on a worker thread and posted back, so the looper is pumped until
        // roundBitmap is set.
        waitFor(() -> home.roundBitmap != null);
        assertTrue(home.imageView.isEnabled());
        assertEquals(home.roundBitmap.getWidth(), home.roundBitmap.getHeight());

        home.imageView.performClick();
        // The reopen start also happens after background work, so peek (which leaves the intent
        // queued) until it appears, then pop it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent reopen = shadowOf(home).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(last.getPath(), reopen.getStringExtra("Picture"));

        home.findViewById(R.id.album_btn).performClick();
        assertEquals(AlbumActivity.class.getName(), started(home));

        home.findViewById(R.id.pick_btn).performClick();
        // The gallery pick uses startActivityForResult; receiveResult plays back a file Uri as the
        // gallery's answer, and the editor is expected to receive that file's plain path.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(last)));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(last.getPath(), edit.getStringExtra("Picture"));
    }

    @Test
    public void albumListsItsPicturesAndOpensOneInBrowse() throws Exception {
        // Three files are written but only the two images should be listed: "2.JPG" counts despite
        // its upper-case extension, "notes.txt" does not.
        File dir = new File(Environment.getExternalStorageDirectory(), "TTPic/album");
        png(dir, "1.png", 20, 20);
        png(dir, "2.JPG", 20, 20);
        new File(dir, "notes.txt").createNewFile();
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        waitFor(() -> album.adapter.getCount() == 2);
        assertEquals(2, album.adapter.getCount());

        // Clicks position 1 with id 1; Browse must get that picture's path plus the full list of
        // both pictures.
        album.gridView.performItemClick(null, 1, 1);
        Intent browse = shadowOf(album).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(album.pictureList.get(1), browse.getStringExtra("path"));
        assertEquals(2, browse.getStringArrayListExtra("image").size());
    }

    /**
     * No picture is written here, so the album is expected to show the notice and hide the grid.
     */
    @Test
    public void emptyAlbumShowsTheNoPictureNotice() throws Exception {
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        waitFor(() -> album.noPicInfo.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, album.noPicInfo.getVisibility());
        assertEquals(View.GONE, album.gridView.getVisibility());
    }

    @Test
    public void anEmptyAlbumShowsThePicturesFoundOnItsNextResume() throws Exception {
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        final AlbumActivity album = controller.get();
        waitFor(() -> album.noPicInfo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, album.gridView.getVisibility());

        // The picture is added only after the first, empty load; pause then resume must reload the
        // folder and swap the notice back for the grid.
        png(new File(Environment.getExternalStorageDirectory(), "TTPic/album"), "new.png", 20, 20);
        controller.pause().resume();
        waitFor(() -> album.adapter.getCount() == 1);
        assertEquals(1, album.adapter.getCount());
        assertEquals(View.VISIBLE, album.gridView.getVisibility());
        assertEquals(View.GONE, album.noPicInfo.getVisibility());
    }

    @Test
    public void aShareWithoutAPictureIsCancelledAndOpensNothing() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png");
        ActivityController<BridgeActivity> controller = Robolectric.buildActivity(BridgeActivity.class, share).setup();
        BridgeActivity bridge = controller.get();
        assertTrue(bridge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bridge).getResultCode());
        assertNull(shadowOf(bridge).getNextStartedActivity());
        // Ends the lifecycle so the finished activity is not left half torn down.
        controller.destroy();
    }

    /**
     * The first file becomes the shown picture ("path") and all files form the list ("image"); at
     * least one file is required because of paths.get(0).
     */
    private BrowseActivity browse(File... files) {
        ArrayList<String> paths = new ArrayList<String>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        Intent intent = new Intent(app, BrowseActivity.class).putExtra("path", paths.get(0))
                .putStringArrayListExtra("image", paths);
        return Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
    }

    /**
     * Clicks the positive button of the newest dialog, then idles the main looper so work posted
     * by the click has run before the caller asserts.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Deleting "a" must remove the file, move the title to "b" and set the static deleted flag;
     * export then writes "copy.jpg" beside the pictures, and Beautify opens the editor on the
     * picture now shown, "b".
     */
    @Test
    public void browseDeletesExportsAndBeautifies() throws Exception {
        File dir = new File(AppConfig.externalDir, "TTPic/album");
        File a = png(dir, "a.png", 30, 20);
        File b = png(dir, "b.png", 30, 20);
        BrowseActivity browse = browse(a, b);
        TextView title = (TextView) browse.findViewById(R.id.browser_title);
        // The title is the file name without its extension.
        assertEquals("a", title.getText().toString());

        browse.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(a.exists());
        assertEquals("b", title.getText().toString());
        assertTrue(BrowseActivity.deleted);

        browse.findViewById(R.id.btn_export).performClick();
        AlertDialog export = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) export.findViewById(R.id.file_name)).setText("copy");
        confirm();
        assertTrue(new File(dir, "copy.jpg").isFile());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(browse.getString(R.string.pic_saved)));

        browse.findViewById(R.id.btn_beautify).performClick();
        Intent edit = shadowOf(browse).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(b.getPath(), edit.getStringExtra("Picture"));
    }

    /**
     * Deleting the only picture keeps the screen open, shows the last-picture toast and hides the
     * delete button, so there is nothing left to delete.
     */
    @Test
    public void deletingTheLastPictureShowsNoPicturesLeft() throws Exception {
        File a = png(new File(AppConfig.externalDir, "TTPic/album"), "last.png", 30, 20);
        BrowseActivity browse = browse(a);
        browse.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(browse.isFinishing());
        assertEquals(browse.getString(R.string.last_pic_info), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, browse.findViewById(R.id.btn_delete).getVisibility());
    }

    /**
     * The auto switch starts on and one click stores autoWrite false; the JPG and HD choices store
     * isPng false and size 3, where the 2 passed to getInt only applies when the key is missing.
     */
    @Test
    public void settingsStoreTheChoicesAndLeadOn() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("settings", 0);
        TextView autoSwitch = (TextView) setting.findViewById(R.id.setting_auto_switch);
        assertEquals(setting.getString(R.string.setting_on), autoSwitch.getText().toString());
        autoSwitch.performClick();
        assertFalse(prefs.getBoolean("autoWrite", true));
        assertEquals(setting.getString(R.string.setting_off), autoSwitch.getText().toString());

        setting.findViewById(R.id.radio_jpg).performClick();
        setting.findViewById(R.id.radio_hd).performClick();
        assertFalse(prefs.getBoolean("isPng", true));
        assertEquals(3, prefs.getInt("size", 2));

        // Feedback goes out as an ACTION_SENDTO mailto intent, and About opens AboutActivity.
        setting.findViewById(R.id.feedback_tv).performClick();
        Intent mail = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        setting.findViewById(R.id.about_tv).performClick();
        assertEquals(AboutActivity.class.getName(), started(setting));
    }

    @Test
    public void aboutShowsTheVersionAndOpensFeedback() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.versionView);
        // The version line is the about_version text followed directly by "1.0".
        assertEquals(about.getString(R.string.about_version) + "1.0", version.getText().toString());
        about.findViewById(R.id.feedbackView).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(about));
    }

    /**
     * Send checks the content first and the address second, setting an error on the first empty
     * field and stopping there.
     */
    @Test
    public void feedbackChecksBothFieldsMailsThemAndThanks() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        EditText address = (EditText) feedback.findViewById(R.id.feedback_address);
        View send = feedback.findViewById(R.id.feedback_confirmIV);
        send.performClick();
        assertEquals(feedback.getString(R.string.setting_feedback_content_error), content.getError().toString());
        content.setText("Nice app");
        send.performClick();
        assertEquals(feedback.getString(R.string.setting_feedback_address_error), address.getError().toString());
        address.setText("me@example.org");
        send.performClick();

        // The mail intent goes through startActivityForResult with request code 1 and carries
        // content, a newline, then the address as EXTRA_TEXT.
        ShadowActivity.IntentForResult mail = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(1, mail.requestCode);
        assertEquals(Intent.ACTION_SENDTO, mail.intent.getAction());
        assertEquals("Nice app\nme@example.org", mail.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Any result from the mail app opens the thanks dialog, and its positive button finishes
        // the screen.
        shadowOf(feedback).receiveResult(mail.intent, Activity.RESULT_OK, null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(feedback.getString(R.string.setting_feedback_toast),
                shadowOf(thanks).getTitle().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutAMailAppKeepsEachScreenOpen() throws Exception {
        // With activity checks on, starting an intent that no installed activity handles throws,
        // as on a device without a mail app; each screen must survive that and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.feedback_tv).performClick();
        assertFalse(setting.isFinishing());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("Nice app");
        ((EditText) feedback.findViewById(R.id.feedback_address)).setText("me@example.org");
        feedback.findViewById(R.id.feedback_confirmIV).performClick();
        assertFalse(feedback.isFinishing());

        // The editor is opened on a real 40x30 picture so its feedback menu item can be clicked.
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, new Intent(app, MainPageActivity.class)
                .putExtra("Picture", png(new File(AppConfig.externalDir, "DCIM"), "photo.png", 40, 30).getPath()))
                .setup().get();
        shadowOf(page).clickMenuItem(R.id.menu_id_feedback);
        assertFalse(page.isFinishing());
    }
}
