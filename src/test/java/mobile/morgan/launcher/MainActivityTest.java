/*
 * Drives MainActivity under Robolectric through its start-up, logout, play, version gate, file
 * check and back handling. Before each test, a name the activity accepts is stored in its
 * preferences, the storage root is created and the game file's path is resolved. Files are removed
 * after each test. Most tests open the activity, click a button, and then check the dialog text,
 * toast, preferences or started activity. Network requests are queued by LauncherHost. A test
 * takes each request with takeRequest and answers it with deliver. Where no answer is delivered,
 * the test idles until the request fails on its own.
 */
package mobile.morgan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.net.SettingsExporter;
import app.strings.StringDecoder;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.neonprogress.MaterialNeonProgressBar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** A name that the hidden name pattern accepts. */
    private static final String GOOD_NAME = StringDecoder.decode(-891253535567666299L);

    private SharedPreferences prefs;
    private File gameFile;

    @Before
    public void setUp() {
        // These preferences are the ones the activity reads and writes, as the logout and play
        // tests show by checking them afterwards.
        prefs = LauncherHost.app().getSharedPreferences(StringDecoder.decode(-891252745293683835L), Context.MODE_PRIVATE);
        // commit() writes synchronously, so the name is already stored when the activity is built
        // in the test.
        prefs.edit().putString(StringDecoder.decode(-891252783948389499L), GOOD_NAME).commit();
        // Tests write files under the storage root, which may not exist yet in a fresh Robolectric
        // run.
        SettingsExporter.storageRoot.mkdirs();
        // Play checks this file: the tests write "{}" to it for an installed game, or delete it
        // for a missing one.
        gameFile = new File(LauncherHost.app().getExternalFilesDir(StringDecoder.decode(-891255120410598523L)), StringDecoder.decode(-891255150475369595L));
    }

    @After
    public void deleteGameFiles() throws Exception {
        // Game files written by one test would otherwise change the play path of the next one.
        LauncherHost.deleteGameFiles();
    }

    private static MainActivity open() {
        // setup() takes the activity through create, start and resume, so listeners and start-up
        // work are in place before the test clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void write(File file, String content) throws Exception {
        // Several target files sit in folders that do not exist yet, so the parent folders are
        // created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static String started(MainActivity main) {
        // The next screen is started asynchronously, so the looper is idled until an intent is
        // queued. peek leaves it in place, and get then takes it.
        LauncherHost.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Play, and the version gate's request that it sends. */
    private MainActivity play() throws Exception {
        // "{}" makes the game file present, so the click goes on to the version gate, or first to
        // the mod notice when that preference is set.
        write(gameFile, "{}");
        MainActivity main = open();
        main.findViewById(R.id.btn_playgame).performClick();
        return main;
    }

    @Test
    public void theSpinnerStopsWhenItLeavesTheScreen() {
        MaterialNeonProgressBar spinner = open().findViewById(R.id.main_loading);
        // Drawing once starts the spinner's animation, which the test needs before it can check
        // that removal stops it.
        spinner.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        assertTrue(spinner.animatorSet.isRunning());

        ((ViewGroup) spinner.getParent()).removeView(spinner);
        assertFalse(spinner.animatorSet.isRunning());
    }

    @Test
    public void startShowsTheNameAndPreparesStorage() {
        // A folder with the "-part" suffix and a sibling named "kept". After start-up the first
        // must be gone and the second must remain, so only the partial folder is removed.
        File temp = new File(LauncherHost.app().getExternalFilesDir(StringDecoder.decode(-891253101775969403L)), StringDecoder.decode(-891253131840740475L) + "-part");
        File kept = new File(temp.getParentFile(), "kept");
        temp.mkdirs();
        kept.mkdirs();

        MainActivity main = open();
        assertEquals(GOOD_NAME, ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals(GOOD_NAME, ((EditText) main.findViewById(R.id.Inputname)).getText().toString());
        assertTrue(new File(SettingsExporter.storageRoot, StringDecoder.decode(-891253067416231035L)).isDirectory());
        assertFalse(temp.exists());
        assertTrue(kept.exists());
        // After start-up the spinner is hidden, and the main layout fades in; the test idles until
        // its alpha reaches 1.
        assertEquals(View.GONE, main.findViewById(R.id.main_loading).getVisibility());
        LauncherHost.idleUntil(() -> main.findViewById(R.id.layout_main).getAlpha() == 1f);
    }

    @Test
    public void logThatCannotBeUploadedIsKept() throws Exception {
        File log = new File(SettingsExporter.storageRoot, StringDecoder.decode(-891251727386434683L));
        write(log, "last game");
        // The path is built by string concatenation, not as a child file, so the decoded part is
        // appended directly to the storage root's path.
        write(new File(SettingsExporter.storageRoot + StringDecoder.decode(-891251924954930299L)), "last game");

        open();
        String tag = StringDecoder.decode(-891252225602641019L);
        // The test waits for a log entry under this tag, which marks the end of the upload
        // attempt. The log file must still exist afterwards.
        LauncherHost.idleUntil(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
        assertTrue(log.exists());
    }

    @Test
    public void firebaseTopicOnceAndCrashlyticsKeys() {
        prefs.edit().putBoolean(StringDecoder.decode(-891252831193029755L), true).commit();
        // Opening twice checks that the topic is subscribed only once: its count in TOPICS must be
        // 1, not 2.
        open();
        open();
        String topic = StringDecoder.decode(-891253140430675067L);
        assertEquals(1, Collections.frequency(FirebaseMessaging.TOPICS, topic));
        // Crashlytics custom keys are stored as strings: "true" for the preference set above,
        // "false" for one that is not set.
        assertEquals("true", FirebaseCrashlytics.getInstance().customKeys.get(StringDecoder.decode(-891253183380348027L)));
        assertEquals("false", FirebaseCrashlytics.getInstance().customKeys.get(StringDecoder.decode(-891253213445119099L)));
    }

    @Test
    public void logoutKeepsTheTypedNameAndGoesToLogin() {
        MainActivity main = open();
        ((EditText) main.findViewById(R.id.Inputname)).setText("Jane_Doe");
        main.findViewById(R.id.logout).performClick();

        assertEquals("Jane_Doe", prefs.getString(StringDecoder.decode(-891252277142248571L), null));
        // Logout also stores a fixed value under a second preference key.
        assertEquals(StringDecoder.decode(-891252358746627195L), prefs.getString(StringDecoder.decode(-891252320091921531L), null));
        assertEquals(AuthActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void playWithoutTheGameShowsAnErrorAndForgetsTheSettings() {
        gameFile.delete();
        MainActivity main = open();
        main.findViewById(R.id.btn_playgame).performClick();
        // With the game file deleted, play shows an error dialog and clears every preference,
        // including the name stored in setUp.
        assertEquals(StringDecoder.decode(-891255210604911739L), LauncherHost.dialogText());
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void playRefusesAnInvalidName() throws Exception {
        write(gameFile, "{}");
        MainActivity main = open();
        ((EditText) main.findViewById(R.id.Inputname)).setText("bad name");
        main.findViewById(R.id.btn_playgame).performClick();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringDecoder.decode(-891255567087197307L), shadowOf(refusal).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playWithTheModShowsItsNoticeFirst() throws Exception {
        // With this preference set, the first dialog shown on play is the mod notice, before any
        // version check.
        prefs.edit().putBoolean(StringDecoder.decode(-891252831193029755L), true).commit();
        play();
        assertEquals(StringDecoder.decode(-891256194152422523L), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void versionGateWithoutAnAnswerShowsTheError() throws Exception {
        play();
        // No answer is delivered here, so the queued request fails by itself, and its error dialog
        // starts with a fixed prefix.
        LauncherHost.idleUntil(() -> LauncherHost.dialogText() != null);
        assertTrue(LauncherHost.dialogText().startsWith(StringDecoder.decode(-891254450395700347L)));
    }

    @Test
    public void versionGateAnswers() throws Exception {
        MainActivity main = play();
        // The first request queued after play is the version gate, and the test checks its URL.
        Request<?> gate = LauncherHost.takeRequest();
        assertEquals(StringDecoder.decode(-891253252099824763L), gate.getUrl());
        // The same gate request is answered three times. "0" and "2" each show their own dialog,
        // and the non-numeric "yes" shows an error that starts with a fixed prefix. None of these
        // answers starts the game.
        LauncherHost.deliver(gate, "0");
        assertEquals(StringDecoder.decode(-891254566359817339L), LauncherHost.dialogText());
        LauncherHost.deliver(gate, "2");
        assertEquals(StringDecoder.decode(-891254695208836219L), LauncherHost.dialogText());
        LauncherHost.deliver(gate, "yes");
        assertTrue(LauncherHost.dialogText().startsWith(StringDecoder.decode(-891255025921318011L)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openGateWithTheFlagFileStartsTheGame() throws Exception {
        // With this flag file present, the answer "1" starts the game directly instead of
        // requesting the file list.
        write(new File(SettingsExporter.storageRoot, StringDecoder.decode(-891253728841194619L)), "");
        MainActivity main = play();
        LauncherHost.deliver(LauncherHost.takeRequest(), "1");

        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(SAMP.class.getName(), game.getComponent().getClassName());
        // The game intent must carry a fixed extra, and the launcher finishes once the game
        // starts.
        assertEquals(StringDecoder.decode(-891253896344919163L), game.getStringExtra(StringDecoder.decode(-891253754610998395L)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void longClickGoesToTheFileCheckWhoseErrorShowsAToast() throws Exception {
        // The long click checks the game file under its own hidden keys.
        write(new File(LauncherHost.app().getExternalFilesDir(StringDecoder.decode(-891252367336561787L)), StringDecoder.decode(-891252397401332859L)), "{}");
        MainActivity main = open();
        // The long click takes a different route from a plain click: a file check whose failure is
        // shown as a toast rather than a dialog.
        main.findViewById(R.id.btn_playgame).performLongClick();
        LauncherHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(StringDecoder.decode(-891254304366812283L), ShadowToast.getTextOfLatestToast());
    }

    /** Play through the version gate and the file list, to the file check against a loopback server. */
    private String checkFiles(String ideContent) throws Exception {
        // Same concatenated folder as elsewhere: the game's data folder under the storage root.
        File folder = new File(SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L));
        write(new File(folder, "data/peds.ide"), ideContent);
        // The served list has one entry: path data/peds.ide, the MD5 of "peds" and size 4. Content
        // "peds" matches it. "PEDS" has the same size but a different hash, so it counts as
        // changed.
        byte[] body = ("{\"files\":[{\"path\":\"data/peds.ide\",\"hash\":\"" + LauncherHost.md5("peds") + "\",\"size\":4}]}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity main = play();
            // Answering the gate with "1" when the flag file is absent leads to a second request,
            // for the file list. It is answered with a JSON object whose decoded key holds the
            // loopback URL of the list.
            LauncherHost.deliver(LauncherHost.takeRequest(), "1");
            JSONObject fileList = new JSONObject().put(StringDecoder.decode(-891254390266158203L),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/files.json");
            LauncherHost.deliver(LauncherHost.takeRequest(), fileList);
            // The spinner is shown while the files are being checked.
            assertEquals(View.VISIBLE, main.findViewById(R.id.main_loading).getVisibility());
            // The screen started is the game when every file matches, or SplashActivity when a
            // changed file was deleted so that the updater runs again.
            String next = started(main);
            // The loading text reads checked count, separator, total; with one listed file it ends
            // at "1" + separator + "1".
            assertEquals("1" + StringDecoder.decode(-891251718796500091L) + "1", ((TextView) main.findViewById(R.id.main_loading_text)).getText().toString());
            return next;
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }


    @Test
    public void intactFilesStartTheGame() throws Exception {
        assertEquals(SAMP.class.getName(), checkFiles("peds"));
    }

    @Test
    public void changedFilesAreDeletedAndTheUpdaterRunsAgain() throws Exception {
        assertEquals(SplashActivity.class.getName(), checkFiles("PEDS"));
        // A file whose hash does not match the list is deleted before the updater is started.
        assertFalse(new File(SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L), "data/peds.ide").exists());
    }

    @Test
    public void backTwiceQuits() {
        MainActivity main = open();
        // The first back press only warns; the second one finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
