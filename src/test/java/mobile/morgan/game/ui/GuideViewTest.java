/*
 * Loads guide pages from the test server by guide number and page number, following each page's
 * "next" value. After a page without "next", the button closes the guide and reports it completed.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.SampTestBase;

public class GuideViewTest extends SampTestBase {
    @Test
    public void pagesLoadUntilTheLastOneCompletesTheGuide() throws Exception {
        GuideView guide = samp.guide;
        // The "next": 2 field tells the view which page to request after this one.
        server.body = "{\"text\":\"Welcome\",\"image\":\"\",\"next\":2}";
        samp.showGuide(1);
        server.await(1);
        assertEquals(View.VISIBLE, guide.layout.getVisibility());
        assertEquals("Welcome", guide.guideText.getText().toString());
        assertEquals("\u0e15\u0e48\u0e2d\u0e44\u0e1b", guide.nextButton.getText().toString());

        // This page has no "next" field, so nextPage becomes -1.
        server.body = "{\"text\":\"Drive safe\",\"image\":\"\"}";
        guide.nextButton.performClick();
        server.await(2);
        assertEquals("Drive safe", guide.guideText.getText().toString());
        assertEquals(-1, guide.nextPage);
        assertEquals("http://guide-server.example:2222/guide/1/1", server.requests.get(0).getUrl());
        assertEquals("http://guide-server.example:2222/guide/1/2", server.requests.get(1).getUrl());

        // With nextPage at -1, a tap hides the guide instead of loading a page, and
        // sendGuideCompleted is the only call recorded.
        guide.nextButton.performClick();
        assertEquals(View.GONE, guide.layout.getVisibility());
        assertEquals("[sendGuideCompleted()]", calls());
    }
}
