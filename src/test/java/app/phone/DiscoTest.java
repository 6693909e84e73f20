/*
 * Tests the user search page (screen 16, page 5). search() types a query and confirms it with
 * Done. The tests check that a found user fills a result row that opens the profile, that a failed
 * reply shows the no-result text, and that a blank query sends nothing.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.json.JSONObject;
import org.junit.Test;

import app.settings.ChatSettings;
import app.strings.StringDecoder;

public class DiscoTest extends PhoneTestBase {
    private DiscoFragment search(String query) {
        run(() -> samp.showPhoneWithPage(16, 5));
        DiscoFragment disco = (DiscoFragment) page();
        disco.searchInput.setText(query);
        run(() -> disco.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE));
        return disco;
    }

    @Test
    public void searchShowsTheFoundUserWhoseRowOpensTheProfile() throws Exception {
        // The reply holds uid 12, an empty value, the username and the name under decoded keys.
        server.body = new JSONObject().put(StringDecoder.decode(-891230334154333307L), 12)
                .put(StringDecoder.decode(-891230351334202491L), "")
                .put(StringDecoder.decode(-891230402873810043L), "@bob")
                .put(StringDecoder.decode(-891230441528515707L), "Bob").toString();
        DiscoFragment disco = search("bob");
        server.await(1);
        assertEquals(View.VISIBLE, disco.resultLayout.getVisibility());
        assertEquals(View.GONE, disco.resultText.getVisibility());
        assertEquals("Bob", disco.nameText.getText().toString());
        assertEquals("@bob", disco.usernameText.getText().toString());
        // Tapping the result stores its uid as the profile to show, then opens it.
        run(() -> disco.resultLayout.performClick());
        assertEquals(12, ChatSettings.profileId);
        assertTrue(page() instanceof TwitterProfileFragment);
    }

    @Test
    public void aFailedSearchShowsNoResult() throws Exception {
        // Status 404 makes the search fail, and the result row is replaced by the text.
        server.status = 404;
        DiscoFragment disco = search("nobody");
        server.await(1);
        assertEquals(View.VISIBLE, disco.resultText.getVisibility());
        assertEquals(View.GONE, disco.resultLayout.getVisibility());
    }

    @Test
    public void aBlankQuerySendsNothing() {
        DiscoFragment disco = search("   ");
        // A blank query only sets the clear button to a decoded label; no request is made.
        assertEquals(StringDecoder.decode(-891230566082567291L), disco.clearButton.getText().toString());
        assertEquals(0, server.requests.size());
    }
}
