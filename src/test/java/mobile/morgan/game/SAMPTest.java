/*
 * Starts the game activity the way the launcher does and checks its setup and teardown. The test
 * creates the game file that the launcher's check looks for, runs that check on a MainActivity,
 * and takes the intent it started. Building SAMP from that intent must make it the singleton,
 * inflate the surface and overlays, and start the engine. Destroying the activity must clear the
 * singleton. The engine call log is cleared before each test, and the created files are deleted
 * after it.
 */
package mobile.morgan.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.net.SettingsExporter;
import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.launcher.LauncherHost;
import mobile.morgan.launcher.MainActivity;

/** The game screen starts from the launcher's intent, builds its overlays and starts the engine. */
@RunWith(RobolectricTestRunner.class)
public class SAMPTest {

    @Before
    public void clear() {
        // Clears the shared engine call log, so the assertions see only the calls made by this
        // test.
        EngineActivity.clearCalls();
    }

    @After
    public void deleteGameFiles() throws Exception {
        // Removes the game file, so later tests do not find it.
        LauncherHost.deleteGameFiles();
    }

    @Test
    public void startsFromTheLauncherIntent() throws Exception {
        // The file name comes from StringDecoder for this key; creating the file lets runCheckFile
        // pass and start the next activity.
        File game = new File(SettingsExporter.storageRoot, StringDecoder.decode(-891253728841194619L));
        game.getParentFile().mkdirs();
        game.createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.runCheckFile(main);
        Intent intent = shadowOf(main).getNextStartedActivity();

        // setup() runs create, start and resume on SAMP with the launcher's intent.
        ActivityController<SAMP> controller = Robolectric.buildActivity(SAMP.class, intent).setup();
        SAMP samp = controller.get();

        assertSame(samp, SAMP.getInstance());
        assertTrue(samp.findViewById(R.id.samp_surface) instanceof SurfaceView);
        assertNotNull(samp.hud);
        assertNotNull(samp.buttonPanel);
        assertNotNull(samp.chatWidget);
        assertNotNull(samp.dialog);
        assertNotNull(samp.keyboard);
        // The car layout call must appear with argument 0, while startEngine may carry any
        // arguments.
        assertTrue(EngineActivity.CALLS.contains("_sendCarLayoutShow(0)"));
        assertTrue(EngineActivity.CALLS.stream().anyMatch(call -> call.startsWith("startEngine(")));

        controller.destroy();
        assertNull(SAMP.getInstance());
    }
}
