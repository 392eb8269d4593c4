/*
 * Tests of the update check started by clicking upgrade_tv on a freshly set-up SettingActivity.
 * Each test runs serve.py with the latest version, notes or forced flag it needs. Dialog tests
 * wait until the latest dialog is no longer a ProgressDialog and then read text views from its
 * window. Tests that expect no dialog wait for any toast and compare it with a string resource.
 * The server is stopped after each test.
 */
package com.huawei.aicopic.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.SettingActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check started from the settings screen, against the update stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeCheckTest {
    private StubServer server;

    @After
    public void stop() {
        // Null in the test that only points the app at a port where nothing listens.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerVersionShowsDialogWithServersVersionAndNotes() throws Exception {
        // The notes Fixes@Faster come out as the two lines Fixes and Faster, the @ becoming a line
        // break.
        server = new StubServer("--latest", "2.0.1", "--notes", "Fixes@Faster");
        check();
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // old_version holds the server's version, 2.0.1 shown as "V2.0.1 " with a trailing space,
        // and new_version holds the installed V1.0.
        assertEquals("Latest version: V2.0.1 ", text(dialog, R.id.old_version));
        assertEquals("Installed version: V1.0", text(dialog, R.id.new_version));
        assertEquals("Fixes\nFaster", text(dialog, R.id.upgrade_des));
        assertEquals(View.GONE, dialog.getWindow().findViewById(R.id.update_force_description).getVisibility());
    }

    @Test
    public void forcedUpdateSaysSoAndOffersExit() throws Exception {
        // Latest version 2 with --forced and no notes.
        server = new StubServer("--latest", "2", "--forced");
        check();
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.getWindow().findViewById(R.id.update_force_description).getVisibility());
        // When the update is forced, the noupgrade button reads Exit.
        assertEquals("Exit", text(dialog, R.id.noupgrade));
    }

    @Test
    public void currentVersionSaysAlreadyNewest() throws Exception {
        // The reported latest 1.0 matches the installed V1.0, so a toast is expected rather than a
        // dialog.
        server = new StubServer("--latest", "1.0");
        assertEquals(check().getString(R.string.about_notepad_already_newest_version), toast());
    }

    @Test
    public void serverDownSaysNoValidReply() throws Exception {
        StubServer.pointAtNothing();
        // check() returns the activity so its string resources can be read after the click.
        assertEquals(check().getString(R.string.error_data_return), toast());
    }

    private static SettingActivity check() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.upgrade_tv).performClick();
        return setting;
    }

    private static String toast() throws Exception {
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Any toast ends the wait; the caller compares its text.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }
}
