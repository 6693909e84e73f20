/*
 * Tests InvisibleWebView. showWebview loads the given URL and shows the panel. Progress is written
 * as text until the load finishes, after which the text hides and a script runs. A JavaScript
 * bridge lets the page close the panel. The file chooser opens the media gallery and answers with
 * the picked URI.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;
import mobile.morgan.game.SampTestBase;

public class InvisibleWebViewTest extends SampTestBase {
    @Test
    public void showsAPageWithItsProgressAndClosesFromThePage() throws Exception {
        InvisibleWebView page = samp.invisibleWebView;
        ShadowWebView web = shadowOf(page.webView);
        // Makes later loads call the client's page callbacks, which the hiding of the progress
        // text and the script check depend on.
        web.performSuccessfulPageLoadClientCallbacks();
        samp.showWebview("https://game.test/event");
        assertEquals(View.VISIBLE, page.rootLayout.getVisibility());
        assertEquals("https://game.test/event", web.getLastLoadedUrl());

        page.webView.getWebChromeClient().onProgressChanged(page.webView, 40);
        // The text is a decoded prefix, the percentage 40 and a decoded suffix.
        assertEquals(StringDecoder.decode(-891215417732914299L) + 40 + StringDecoder.decode(-891215490747358331L), page.progressText.getText().toString());
        idle();
        assertEquals(View.GONE, page.progressText.getVisibility());
        assertEquals(StringDecoder.decode(-891214120652790907L), web.getLastEvaluatedJavascript());

        // The page closes the panel by calling ClosePage on the interface registered under a
        // decoded name. The idle lets the posted close run, after which a decoded URL has been
        // loaded.
        Object bridge = web.getJavascriptInterface(StringDecoder.decode(-891215499337292923L));
        bridge.getClass().getMethod("ClosePage").invoke(bridge);
        idle();
        assertEquals(View.GONE, page.rootLayout.getVisibility());
        assertEquals(StringDecoder.decode(-891215842934676603L), web.getLastLoadedUrl());
    }

    @Test
    public void theFileChooserAnswersWithThePickFromTheGallery() {
        InvisibleWebView page = samp.invisibleWebView;
        List<Uri[]> answers = new ArrayList<>();
        // Returning true means the app handles the chooser itself. The callback is answers::add,
        // and no chooser parameters are passed.
        assertTrue(page.webView.getWebChromeClient().onShowFileChooser(page.webView, answers::add, null));
        idle();
        assertEquals(View.VISIBLE, samp.mediaGallery.root.getVisibility());
        Uri photo = Uri.parse("content://media/external/images/media/5");
        // Selecting a URI and pressing OK answers the chooser exactly once, with an array holding
        // only that URI.
        samp.mediaGallery.setSelected(photo);
        samp.mediaGallery.okButton.performClick();
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{photo}, answers.get(0));
    }
}
