/*
 * Tests how the phone overlay turns a screen number and a page number into the fragment it shows.
 * Home tiles either send an app id to the engine or open a screen, and the exit tile hides the
 * overlay. EngineActivity.CALLS records what reaches the engine.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.R;
import mobile.morgan.game.engine.EngineActivity;

public class PhoneOverlayTest extends PhoneTestBase {
    @Test
    public void eachScreenNumberPutsItsPageInThePhone() {
        assertEquals(View.GONE, samp.phone.phoneView.getVisibility());
        // Each row gives a screen, a page and the fragment expected; screens 19 and 42 both show
        // settings.
        Object[][] screens = {
                {1, 0, HomeFragment.class}, {2, 0, EconomyFragment.class}, {15, 0, BankFragment.class},
                {17, 0, DialpadFragment.class}, {18, 0, ContactListFragment.class}, {18, 1, AddContactFragment.class},
                {19, 0, SettingsFragment.class}, {42, 0, SettingsFragment.class}};
        for (Object[] screen : screens) {
            run(() -> samp.showPhoneWithPage((int) screen[0], (int) screen[1]));
            assertEquals("screen " + screen[0] + "/" + screen[1], screen[2], page().getClass());
        }
        // When a call is incoming, asking for the dial pad shows the incoming-call page instead.
        PhoneState.callState = 1;
        run(() -> samp.showPhone(17));
        assertTrue(page() instanceof IncomingCallFragment);
    }

    @Test
    public void homeTilesSendTheirAppIdOrOpenTheirScreen() {
        run(() -> samp.showPhone(1));
        View home = page().requireView();
        // Four tiles are clicked but three app ids are recorded, so one of these tiles sends
        // nothing.
        for (int tile : new int[] {R.id.phone_home_mecha, R.id.phone_home_gps, R.id.phone_home_camera, R.id.phone_home_bank}) {
            home.findViewById(tile).performClick();
        }
        assertEquals("[sendPhoneClickApp(1), sendPhoneClickApp(9), sendPhoneClickApp(15)]", EngineActivity.CALLS.toString());
        Object[][] tiles = {{R.id.phone_home_economy, EconomyFragment.class}, {R.id.phone_home_call, DialpadFragment.class},
                {R.id.phone_home_contacts, ContactListFragment.class}, {R.id.phone_home_settings, SettingsFragment.class}};
        for (Object[] tile : tiles) {
            // Home is reopened before each tile because each tile click replaces the page.
            run(() -> samp.showPhone(1));
            run(() -> page().requireView().findViewById((int) tile[0]).performClick());
            assertEquals(tile[1], page().getClass());
        }
    }

    @Test
    public void exitTileHidesThePhoneWithoutHangingUp() {
        run(() -> samp.showPhone(1));
        showPhoneView();
        run(() -> page().requireView().findViewById(R.id.phone_home_exit).performClick());
        // Exit hides the overlay without any engine call.
        assertEquals(View.GONE, samp.phone.phoneView.getVisibility());
        assertTrue(EngineActivity.CALLS.isEmpty());
    }
}
