/*
 * Checks the notice banner queue. A second notice waits while the first is on screen, then
 * replaces it, and the banner hides once the queue is empty. A tap on the banner ends the current
 * notice early.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.SampTestBase;

public class NotifyBannerTest extends SampTestBase {
    @Test
    public void aNoticeQueuedWhileAnotherShowsFollowsItThenTheBannerHides() {
        NotifyBanner notify = samp.notify;
        samp.showNotify("first");
        samp.showNotify("second");
        assertEquals(View.VISIBLE, notify.root.getVisibility());
        assertEquals("first", notify.message.getText().toString());

        // enter animation, 3 s on screen, 1 s slide and fade
        idle(4500);
        // After 4500 ms the first notice is done, and the second is showing at rest with
        // translationX 0.
        assertEquals("second", notify.message.getText().toString());
        assertTrue(notify.showing);
        assertEquals(View.VISIBLE, notify.root.getVisibility());
        assertEquals(0f, notify.normalView.getTranslationX(), 0f);

        // The second notice runs out as well, so the banner hides and showing becomes false.
        idle(4500);
        assertFalse(notify.showing);
        assertEquals(View.GONE, notify.root.getVisibility());
    }

    @Test
    public void theFirstBannerTappedDuringItsEnterAnimationGivesWayToTheNext() {
        // handler and hideTask are static, so they are cleared to keep tasks left by earlier tests
        // from firing here.
        NotifyBanner.handler = null;
        NotifyBanner.hideTask = null;
        NotifyBanner notify = samp.notify;
        samp.showNotify("first");
        samp.showNotify("second");

        // The tap lands during the first notice's enter animation, and the queued second notice
        // must take its place.
        notify.normalView.performClick();
        idle();
        assertEquals(View.VISIBLE, notify.root.getVisibility());
        assertEquals("second", notify.message.getText().toString());

        notify.normalView.performClick();
        idle();
        assertEquals(View.GONE, notify.root.getVisibility());
    }
}
