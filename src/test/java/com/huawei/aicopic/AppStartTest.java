/*
 * Starts the app the way the launcher would. It checks that the application registered itself in
 * AicoPictureApp.instance, resolves the launch intent through the package manager, expects the
 * main menu activity and builds it. It then looks for the history image. Native graphics mode
 * makes drawing real, so the optional screenshot holds actual pixels.
 */
package com.huawei.aicopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the manifest's launcher opens the home screen; with -Daicopic.shot=FILE its picture is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, AicoPictureApp.instance);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.huawei.aicopic.origin.ui.MainMenuActivity", launch.getComponent().getClassName());
        // Loading the class from the resolved name ties the test to the manifest's launcher entry
        // rather than to a fixed class reference.
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so the decor view is
        // measured and laid out before it is searched or drawn.
        View screen = Robolectric.buildActivity(home, launch).setup().get().getWindow().getDecorView();
        assertNotNull(screen.findViewById(R.id.history_img));
        String shot = System.getProperty("aicopic.shot");
        if (shot != null) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(shot);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }
}
