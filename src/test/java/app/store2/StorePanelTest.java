/*
 * Tests the store panel's WebView. Opening the store loads a page for the session key and shows
 * the panel. Page progress drives the progress bar, the bar collapses and a script runs once
 * loading is done, and the reload and exit buttons reload the page or hide the panel and load
 * another page.
 */
package app.store2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import app.strings.StringDecoder;
import mobile.morgan.game.SampTestBase;

public class StorePanelTest extends SampTestBase {
    @Test
    public void opensWithTheSessionKeyReloadsAndCloses() {
        StorePanel store = samp.store;
        ShadowWebView web = shadowOf(store.webView);
        // Makes later loads on the shadow call the client's page callbacks, which the script and
        // progress-bar checks depend on.
        web.performSuccessfulPageLoadClientCallbacks();
        samp.showStore(true);
        assertEquals(View.VISIBLE, store.rootLayout.getVisibility());
        // A decoded base URL followed by the session key "session-1".
        assertEquals(StringDecoder.decode(-891242922703477883L) + "session-1", web.getLastLoadedUrl());

        store.webView.getWebChromeClient().onProgressChanged(store.webView, 40);
        assertEquals(40, store.progressBar.getProgress());
        // After the posted work runs, the bar's height is 0 and a decoded script has been
        // evaluated.
        idle();
        assertEquals(0, store.progressBar.getLayoutParams().height);
        assertEquals(StringDecoder.decode(-891241625623354491L), web.getLastEvaluatedJavascript());

        store.reloadButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        store.exitButton.performClick();
        assertEquals(View.GONE, store.rootLayout.getVisibility());
        // Closing the panel also loads a decoded URL.
        assertEquals(StringDecoder.decode(-891243107387071611L), web.getLastLoadedUrl());
    }
}
