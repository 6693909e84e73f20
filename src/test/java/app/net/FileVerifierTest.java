/*
 * Tests FileVerifier.verifyFiles on a temporary game folder and a JSON list {"files": [{"path",
 * "hash", "size"}, ...]}. The callback stores the result, the last progress and any error.
 * verify() runs the check and then drains the main looper, so callbacks posted there have arrived
 * before the assertions. The cases are intact files, missing or changed files with some paths
 * spared, and a list with no "files" array.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobile.morgan.launcher.LauncherHost;

@RunWith(RobolectricTestRunner.class)
public class FileVerifierTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * A Boolean, so null (onResult never called) differs from false.
     */
    private Boolean changed;
    private Exception error;
    /**
     * Only the latest progress is kept, so the assertions see the final count.
     */
    private String progress;

    private final FileVerifier.VerifyCallback callback = new FileVerifier.VerifyCallback() {
        @Override
        public void onResult(boolean result) {
            changed = result;
        }

        @Override
        public void onProgress(int done, int total) {
            progress = done + "/" + total;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    };


    private File file(File folder, String path, String content) throws Exception {
        File file = new File(folder, path);
        // Creates the data/ folder that the listed paths point into.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static JSONObject entry(String path, String hash, long size) throws Exception {
        return new JSONObject().put("path", path).put("hash", hash).put("size", size);
    }

    private void verify(File folder, JSONObject list) {
        FileVerifier.verifyFiles(folder.getPath(), callback, list, true);
        // Results and errors are posted to the main looper, so they are only delivered after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void intactFilesAreKept() throws Exception {
        File folder = temp.newFolder("game");
        File ide = file(folder, "data/peds.ide", "peds");
        File dat = file(folder, "data/gta.dat", "gta");
        // The sizes 4 and 3 are the byte lengths of "peds" and "gta"; gta.dat's hash is
        // upper-cased and still counts as intact.
        verify(folder, new JSONObject().put("files", new JSONArray()
                .put(entry("data/peds.ide", LauncherHost.md5("peds"), 4))
                .put(entry("data/gta.dat", LauncherHost.md5("gta").toUpperCase(), 3))));

        assertEquals(Boolean.FALSE, changed);
        assertEquals("2/2", progress);
        assertTrue(ide.exists() && dat.exists());
    }

    @Test
    public void missingAndDifferentFilesMarkAChangeAndAreDeleted() throws Exception {
        File folder = temp.newFolder("game");
        // "PEDS" has the listed size of 4 but a different hash, so the file is deleted.
        File wrongHash = file(folder, "data/peds.ide", "PEDS");
        // 3 bytes against a listed size of 10, so the file is deleted.
        File wrongSize = file(folder, "data/a.b.dat", "abc");
        // Both the size and the hash differ, yet the file must stay: this path is not checked.
        File skipped = file(folder, "data/timecyc.dat", "anything");
        // Listed as "../outside.ide", which leads out of the game folder; it must not be deleted.
        File outside = file(temp.getRoot(), "outside.ide", "other");
        verify(folder, new JSONObject().put("files", new JSONArray()
                .put(entry("data/peds.ide", LauncherHost.md5("peds"), 4))
                .put(entry("data/a.b.dat", "", 10))
                .put(entry("data/timecyc.dat", LauncherHost.md5("timecyc"), 7))
                .put(entry("../outside.ide", LauncherHost.md5("outside"), 7))
                .put(entry("data/missing.ide", LauncherHost.md5("x"), 1))));

        assertEquals(Boolean.TRUE, changed);
        // Every entry counts toward progress, even the skipped one and the outside one.
        assertEquals("5/5", progress);
        assertFalse(wrongHash.exists());
        assertFalse(wrongSize.exists());
        assertTrue(skipped.exists());
        assertTrue(outside.exists());
    }

    @Test
    public void listWithoutFilesIsAnError() throws Exception {
        // With no "files" array, onError is called and onResult is not, so changed stays null.
        verify(temp.newFolder("game"), new JSONObject().put("other", 1));
        assertNotNull(error);
        assertNull(changed);
    }
}
