/*
 * Runs UpdateActivity against a loopback HTTP server bound to the port named in the update_url
 * resource. Under /update/ the server serves the byte arrays in served, records every requested
 * path in fetched, and answers 500 while failuresLeft is positive. offer adds a file and rebuilds
 * files.json from all served files. install writes the served set to disk as a finished update.
 * Tests open the updater directly in "GameUpdate" mode or reach it from the splash. They then
 * check the order of fetched paths, the written files, the saved list, and the return to
 * SplashActivity.
 */
package mobile.morgan.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.SettingsExporter;
import app.strings.StringDecoder;

import mobile.morgan.game.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    /**
     * A TreeMap keeps paths sorted, so files.json lists data/gta.dat, data/peds.ide,
     * models/kept.txd in that order. The expected fetch order follows from it.
     */
    private final Map<String, byte[]> served = new TreeMap<>();
    private final List<String> fetched = new ArrayList<>();
    /**
     * Starts at 0, so no request fails unless a test sets it. With 1, the first request reads 1,
     * gets 500 and leaves 0, and the next one is served.
     */
    private final AtomicInteger failuresLeft = new AtomicInteger();
    private HttpServer server;
    private File folder;

    @Before
    public void serve() throws Exception {
        // The update_url setting points at this machine.
        URL address = new URL(LauncherHost.app().getString(R.string.update_url));
        // The server takes the port from update_url so that the app's update requests reach it on
        // the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext("/update/", exchange -> {
            // "/update/data/gta.dat" becomes "data/gta.dat", the key used in served.
            String path = exchange.getRequestURI().getPath().substring("/update/".length());
            fetched.add(path);
            // A forced failure and a path never offered both give a null body, which is answered
            // with 500.
            byte[] body = failuresLeft.getAndDecrement() > 0 ? null : served.get(path);
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The game's data folder: the storage root with a decoded part appended by string
        // concatenation.
        folder = new File(SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L));
        // Removing the required file makes each test start with no installed game list.
        UpdateActivity.requiredGameFile(LauncherHost.app()).delete();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        LauncherHost.deleteGameFiles();
    }

    private void offer(String path, byte[] content) throws Exception {
        // The file is stored first, so the rebuilt list includes it along with every earlier
        // offer.
        served.put(path, content);
        StringBuilder list = new StringBuilder("{\"files\":[");
        for (Map.Entry<String, byte[]> file : served.entrySet()) {
            // files.json is itself stored in served, so it is skipped and does not list itself.
            if (file.getKey().equals("files.json")) {
                continue;
            }
            // The prefix {"files":[ is exactly 10 characters, so a comma goes before every entry
            // except the first.
            list.append(list.length() > 10 ? "," : "").append("{\"path\":\"").append(file.getKey()).append("\",\"hash\":\"")
                    .append(LauncherHost.md5(new String(file.getValue(), StandardCharsets.UTF_8))).append("\",\"size\":").append(file.getValue().length).append('}');
        }
        served.put("files.json", list.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private UpdateActivity open() {
        // The same mode extra the splash passes when the game is missing.
        return Robolectric.buildActivity(UpdateActivity.class, new Intent(LauncherHost.app(), UpdateActivity.class)
                .putExtra(StringDecoder.decode(-891261176314485883L), "GameUpdate")).setup().get();
    }

    private static void write(File file, byte[] content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    @Test
    public void fetchesTheMissingAndChangedFilesThenStartsTheSplashAgain() throws Exception {
        offer("data/peds.ide", "peds".getBytes(StandardCharsets.UTF_8));
        offer("data/gta.dat", "gta".getBytes(StandardCharsets.UTF_8));
        offer("models/kept.txd", "kept".getBytes(StandardCharsets.UTF_8));
        // data/gta.dat holds old content, models/kept.txd matches, and data/peds.ide is missing.
        // Only the first and the last should be fetched.
        write(new File(folder, "data/gta.dat"), "old".getBytes(StandardCharsets.UTF_8));
        write(new File(folder, "models/kept.txd"), "kept".getBytes(StandardCharsets.UTF_8));

        UpdateActivity update = open();
        LauncherHost.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);

        assertEquals(SplashActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());
        // The list is fetched first, then the two outdated files in sorted order; the matching
        // file is never requested.
        assertEquals(List.of("files.json", "data/gta.dat", "data/peds.ide"), fetched);
        assertArrayEquals("peds".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "data/peds.ide").toPath()));
        assertArrayEquals("gta".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "data/gta.dat").toPath()));
        // After a full update, the served list is saved as the required game file byte for byte.
        assertArrayEquals(served.get("files.json"), Files.readAllBytes(UpdateActivity.requiredGameFile(update).toPath()));
    }

    /** The game as an earlier update installed it: the served list and its files. */
    private void install() throws Exception {
        // files.json goes to the required file's location, and every other entry goes under the
        // data folder at its listed path.
        for (Map.Entry<String, byte[]> file : served.entrySet()) {
            write(file.getKey().equals("files.json") ? UpdateActivity.requiredGameFile(LauncherHost.app()) : new File(folder, file.getKey()), file.getValue());
        }
    }

    /** Starts the splash, opens the updater that its update check starts, and waits until the updater is done. */
    private void updateFromTheSplash() {
        // Permissions are granted, so the splash goes straight on to its update check.
        SplashActivity splash = SplashActivityTest.launch(true);
        LauncherHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        // The updater is built from the splash's own intent, so it runs with the extras the splash
        // set.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        LauncherHost.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChangedServerListOpensTheUpdaterThatFetchesTheNewFile() throws Exception {
        offer("data/gta.dat", "gta".getBytes(StandardCharsets.UTF_8));
        install();
        // Offering a second file after install rewrites files.json, so the served list no longer
        // matches the installed one, and the splash opens the updater.
        offer("data/peds.ide", "peds".getBytes(StandardCharsets.UTF_8));

        updateFromTheSplash();
        assertArrayEquals("peds".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "data/peds.ide").toPath()));
    }

    @Test
    public void aDeletedDataFileOpensTheUpdaterThatFetchesIt() throws Exception {
        offer("data/gta.dat", "gta".getBytes(StandardCharsets.UTF_8));
        install();
        // The list still matches, but a listed data file is gone, which also makes the splash open
        // the updater.
        new File(folder, "data/gta.dat").delete();

        updateFromTheSplash();
        assertArrayEquals("gta".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "data/gta.dat").toPath()));
    }

    @Test
    public void failedFetchShowsTheErrorAndRetries() throws Exception {
        offer("data/peds.ide", "peds".getBytes(StandardCharsets.UTF_8));
        // Only the first request, for files.json, fails.
        failuresLeft.set(1);

        UpdateActivity update = open();
        View retry = update.findViewById(R.id.update_retry);
        LauncherHost.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        // The status text includes the HTTP code. Nothing is saved as the required file after the
        // failure.
        assertTrue(((TextView) update.findViewById(R.id.update_status)).getText().toString().contains("HTTP 500"));
        assertTrue(!UpdateActivity.requiredGameFile(update).exists());

        // The retry runs the update again; this time every request is served, and the updater
        // returns to the splash.
        retry.performClick();
        LauncherHost.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(folder, "data/peds.ide").exists());
    }
}
