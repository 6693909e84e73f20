/*
 * Tests the settings page (screen 19). Tapping a section opens the media gallery, and the picked
 * image is uploaded. A dialog then reports the server's reply, and uploadPicked returns the
 * dialog's message.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.strings.StringDecoder;
import mobile.morgan.game.R;

public class SettingsTest extends PhoneTestBase {
    private String uploadPicked(String reply) throws Exception {
        run(() -> samp.showPhone(19));
        // A file in the cache dir acts as the picked image, and its bytes must appear in the
        // upload body.
        File picture = new File(samp.getCacheDir(), "wallpaper.png");
        Files.write(picture.toPath(), "picture-bytes".getBytes(StandardCharsets.UTF_8));
        run(() -> ((SettingsFragment) page()).section.performClick());
        assertEquals(View.VISIBLE, samp.mediaGallery.root.getVisibility());
        server.body = reply;
        int before = server.requests.size();
        pick(Uri.fromFile(picture));
        server.await(before + 1);
        Request<?> upload = server.requests.get(before);
        assertEquals(StringDecoder.decode(-891227486591016059L), upload.getUrl());
        assertTrue(new String(upload.getBody(), StandardCharsets.UTF_8).contains("picture-bytes"));
        // The dialog comes from the reply's posted work, so the looper is idled before it is read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.error_dialog_message)).getText().toString();
    }

    @Test
    public void pickedImageIsUploadedAndTheOutcomeReported() throws Exception {
        // Each reply, "saved" or empty, is expected to show its own decoded message; the second
        // upload runs on the page the first one left open.
        assertEquals(StringDecoder.decode(-891226902475463803L), uploadPicked("saved"));
        assertEquals(StringDecoder.decode(-891227074274155643L), uploadPicked(""));
        run(() -> ((SettingsFragment) page()).requireView().findViewById(R.id.phone_sett_exit).performClick());
        assertTrue(page() instanceof HomeFragment);
    }
}
