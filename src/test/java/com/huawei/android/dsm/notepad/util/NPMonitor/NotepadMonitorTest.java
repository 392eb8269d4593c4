/*
 * Tests of NotepadMonitor's report uploads. Before each test the app gets READ_PHONE_STATE and a
 * connected Wi-Fi network as its active one, and the static NotepadMonitor.enabled is switched on.
 * It is switched off again afterwards. pass runs one NotepadMonitor thread of a given type to its
 * end. The tests run type 2 and then type 3, then poll the monitor's shared preferences and, when
 * a server runs, the file where it records uploads.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.aicopic.upgrade.StubServer;
import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotepadMonitorTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void switchOn() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        prefs = app.getSharedPreferences(NPMonitorPrefsKeys.PREFS_NAME, 0);
        // A static flag, so it would stay set for every later test in the same JVM if switchOff
        // did not clear it.
        NotepadMonitor.enabled = true;
    }

    @After
    public void switchOff() {
        NotepadMonitor.enabled = false;
    }

    /** Login then logout pass: the three uploads reach the report server and the active upload is marked done. */
    @Test
    public void passReachesReportServer() throws Exception {
        // serve.py gets this file with --reports; each upload is read back from it as one line.
        final File record = File.createTempFile("reports", ".jsonl");
        StubServer server = new StubServer("--reports", record.getPath());
        try {
            pass(2);
            pass(3);
            // Waits until the active flag is set and exactly three lines are recorded, for up to
            // 10 s.
            StubServer.waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return prefs.getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, false)
                            && Files.readAllLines(record.toPath()).size() == 3;
                }
            });
            List<String> lines = Files.readAllLines(record.toPath());
            assertEquals(3, lines.size());
            String all = String.join("\n", lines);
            // The joined lines serve as the failure message, so a miss prints everything recorded;
            // each upload name must be paired with its report key, Install with DEVICE_ACTIVE_INFO
            // and so on.
            assertTrue(all, all.contains("\"upload\": \"Install\", \"report\": {\"DEVICE_ACTIVE_INFO\""));
            assertTrue(all, all.contains("\"upload\": \"Startup\", \"report\": {\"USR_LOGIN_INFO\""));
            assertTrue(all, all.contains("\"upload\": \"Shutdown\", \"report\": {\"USR_LOGOUT_INFO\""));
        } finally {
            server.stop();
        }
    }

    /** A failed active upload records when the failures began and leaves the upload not done. */
    @Test
    public void failedUploadRecordsFailureStart() throws Exception {
        // Uploads go to a loopback port where nothing listens.
        StubServer.pointAtNothing();
        pass(2);
        pass(3);
        StubServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 0, the default, means no failure start has been stored yet.
                return prefs.getLong(NPMonitorPrefsKeys.KEY_UPLOAD_FAILURE_START, 0) != 0;
            }
        });
        assertTrue(prefs.getLong(NPMonitorPrefsKeys.KEY_UPLOAD_FAILURE_START, 0) != 0);
        // The active upload stays not done after the failure.
        assertFalse(prefs.getBoolean(NPMonitorPrefsKeys.KEY_MONITOR_ACTIVE, false));
    }

    private void pass(int type) throws InterruptedException {
        // The monitor is a thread; join makes the type 3 pass start only after the type 2 pass has
        // ended.
        NotepadMonitor monitor = new NotepadMonitor(app, type);
        monitor.start();
        monitor.join();
    }
}
