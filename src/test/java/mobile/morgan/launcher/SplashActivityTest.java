/*
 * Launches SplashActivity as the home screen would and checks where it leads. With the game
 * installed and permissions granted it goes to login. With the game missing it opens the updater
 * in "GameUpdate" mode. With permissions denied it stays, showing a toast. launch is also used by
 * UpdateActivityTest to reach the updater from the splash. Two further tests call the GL surface
 * callback directly to check the texture pack choice, and press back twice to quit.
 */
package mobile.morgan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.SettingsExporter;
import app.strings.StringDecoder;

import mobile.morgan.game.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The three permissions the splash requests, in a fixed order; the denial test passes one
     * result for each.
     */
    private static final long[] PERMISSIONS = {-891261219264158843L, -891261395357817979L, -891261575746444411L};

    private static String[] permissions() {
        // Decoded in array order, so the names line up with the results array built in the denial
        // test.
        String[] names = new String[PERMISSIONS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = StringDecoder.decode(PERMISSIONS[i]);
        }
        return names;
    }

    /** Starts the splash as the launcher does, with UpdateService bound on request, and waits 3 s. */
    static SplashActivity launch(boolean granted) {
        LauncherHost.hostUpdateService();
        if (granted) {
            // The permissions are granted before the activity is built, so the splash finds them
            // already granted. Without this it requests them, as the denial test expects.
            shadowOf(LauncherHost.app()).grantPermissions(permissions());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Connectivity is hosted for this activity only after setup, once the activity exists.
        LauncherHost.hostConnectivity(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return splash;
    }

    @After
    public void deleteGameFiles() throws Exception {
        LauncherHost.deleteGameFiles();
    }

    private static void installGame() throws Exception {
        // Installs a game the splash accepts. The required file lists one entry, data/gta.dat of
        // size 1, and that data file is written with exactly one byte.
        File required = UpdateActivity.requiredGameFile(LauncherHost.app());
        required.getParentFile().mkdirs();
        Files.write(required.toPath(), "{\"files\":[{\"path\":\"data/gta.dat\",\"hash\":\"\",\"size\":1}]}".getBytes(StandardCharsets.UTF_8));
        // The data folder path is the storage root with a decoded part appended by string
        // concatenation.
        File data = new File(SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L), "data/gta.dat");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), new byte[]{1});
    }

    @Test
    public void installedGameGoesOnToLogin() throws Exception {
        installGame();
        SplashActivity splash = launch(true);
        // The splash fills its info text during launch.
        assertFalse(((TextView) splash.findViewById(R.id.splash_cliinfo)).getText().toString().isEmpty());

        LauncherHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingGameOpensTheUpdaterInGameUpdateMode() {
        // Without the required file the splash starts the updater instead of login.
        UpdateActivity.requiredGameFile(LauncherHost.app()).delete();
        SplashActivity splash = launch(true);

        LauncherHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The mode extra tells the updater to update the game; UpdateActivityTest passes the same
        // value.
        assertEquals("GameUpdate", update.getStringExtra(StringDecoder.decode(-891261176314485883L)));
    }

    @Test
    public void refusedPermissionKeepsTheSplash() throws Exception {
        installGame();
        SplashActivity splash = launch(false);
        // The splash asks for its permissions with request code 1.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Takes the permission dialog's intent off the queue, so the later null check covers
        // screens only.
        shadowOf(splash).getNextStartedActivity(); // the host's permission dialog

        // All three results are denied, one for each requested name.
        splash.onRequestPermissionsResult(1, permissions(), new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The toast comes after a delay, so two seconds of main-looper time are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After denial the splash shows the fixed toast text, starts no screen, and does not
        // finish.
        assertEquals(StringDecoder.decode(-891261799084743803L), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void gpuRendererPicksTheTexturePack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String renderer = "Mali-G72 " + StringDecoder.decode(-891262146977094779L);
        // The proxy answers only glGetString(GL_RENDERER) and returns null for everything else.
        // The && test skips the int cast of args[0] for other methods.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") && (int) args[0] == GL10.GL_RENDERER ? renderer : null);

        // The surface callback is called directly with no config, and the pack chosen from the
        // renderer string is stored in preferences.
        splash.onSurfaceCreated(gl, null);
        // Mode 0 is MODE_PRIVATE.
        String pack = splash.getSharedPreferences(StringDecoder.decode(-891262314480819323L), 0)
                .getString(StringDecoder.decode(-891262353135524987L), null);
        assertEquals(StringDecoder.decode(-891262181336833147L), pack);
    }

    @Test
    public void backTwiceQuits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first back press does not finish the splash; the second one does.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
