/*
 * Checks the announcement banner's two display modes and how it hides. Short text appears in the
 * still name view and hides after the given delay. A 1000-character text switches to the sliding
 * view and hides when its scroll animator ends. A tap hides the banner at once and cancels the
 * pending timed hide.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.SampTestBase;

public class AnnouncementBannerTest extends SampTestBase {
    @Test
    public void aShortAnnouncementStandsStillThenHidesAfterItsDelay() {
        AnnouncementBanner banner = samp.announcement;
        samp.showAnnouncement("Server restart", 2000);
        idle();
        assertEquals(View.VISIBLE, banner.root.getVisibility());
        assertEquals(View.VISIBLE, banner.nameText.getVisibility());
        assertEquals("Server restart", banner.nameText.getText().toString());
        assertEquals(View.INVISIBLE, banner.slideView.getVisibility());

        // 2100 ms is just past the 2000 ms delay, so the timed hide has run.
        idle(2100);
        assertEquals(View.GONE, banner.root.getVisibility());
    }

    @Test
    public void aLongAnnouncementScrollsAndHidesWhenTheScrollEnds() {
        AnnouncementBanner banner = samp.announcement;
        // new char[1000] holds 1000 '\0' characters, which replace turns into 1000 'x' characters,
        // long enough to scroll.
        samp.showAnnouncement(new String(new char[1000]).replace('\0', 'x'), 2000);
        idle();
        // Robolectric runs the whole scroll within one idle
        assertEquals(View.VISIBLE, banner.slideView.getVisibility());
        assertEquals(View.VISIBLE, banner.text.getVisibility());
        assertEquals(View.INVISIBLE, banner.nameText.getVisibility());
        assertFalse(banner.scrollAnimator.isRunning());
        assertEquals(View.GONE, banner.root.getVisibility());
    }

    @Test
    public void aTapHidesTheBannerAtOnce() {
        AnnouncementBanner banner = samp.announcement;
        samp.showAnnouncement("Server restart", 2000);
        idle();
        banner.nameText.performClick();
        assertEquals(View.GONE, banner.root.getVisibility());

        // The new banner has a 5000 ms delay. At 2100 ms only the first banner's 2000 ms hide
        // could have hidden it, so it must stay visible.
        samp.showAnnouncement("Next", 5000);
        idle(2100);
        assertEquals("the first banner's hide was removed", View.VISIBLE, banner.root.getVisibility());
    }
}
