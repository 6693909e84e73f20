/*
 * Tests the phone's call screens: an incoming call, a dialled call that becomes connected, hanging
 * up, and mute. Each test drives the screen through samp and checks PhoneState.callState, the
 * page's texts and the engine calls recorded in EngineActivity.CALLS.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;

public class CallTest extends PhoneTestBase {
    @Test
    public void incomingCallShowsTheCallerAndAcceptAndDeclineReachTheEngine() {
        // Sets callState to 1 and shows the incoming-call page.
        run(() -> samp.showPhoneCallUi("Alice"));
        assertEquals(1, PhoneState.callState);
        IncomingCallFragment page = (IncomingCallFragment) page();
        assertEquals("Alice", page.callerName.getText().toString());
        page.acceptButton.performClick();
        page.declineButton.performClick();
        // Accept and decline each reach the engine, in that order.
        assertEquals("[sendPhoneAccept(), sendPhoneHangup()]", EngineActivity.CALLS.toString());
    }

    @Test
    public void dialledAndConnectedCallsShowTheCallerAndHangUp() {
        run(() -> samp.showPhoneCallUi("Alice"));
        // With the argument 3, the caller's name is shown as the subtext under a fixed title.
        run(() -> samp.phoneCallDialing(3));
        PhoneCallFragment page = (PhoneCallFragment) page();
        assertEquals(StringDecoder.decode(-891223621120449659L), page.titleText.getText().toString());
        assertEquals("Alice", page.subText.getText().toString());

        // With the argument 2, callState becomes 2 and the caller's name moves to the title.
        run(() -> samp.phoneCallDialing(2));
        page = (PhoneCallFragment) page();
        assertEquals(2, PhoneState.callState);
        assertEquals("Alice", page.titleText.getText().toString());
        assertEquals(StringDecoder.decode(-891223595350645883L), page.subText.getText().toString());
        page.hangupButton.performClick();
        assertEquals("[sendPhoneHangup()]", EngineActivity.CALLS.toString());

        // Makes the phone visible first, so the test can see that hanging up hides it.
        showPhoneView();
        run(() -> samp.hangupPhoneCallUi());
        // Hanging up sets callState back to 0.
        assertEquals(0, PhoneState.callState);
        assertEquals(View.GONE, samp.phone.phoneView.getVisibility());
    }

    @Test
    public void muteSendsTheNewStateAndStopsAtItsHiddenColour() {
        // Setting callState directly makes page 17 open as a connected call.
        PhoneState.callState = 2;
        run(() -> samp.showPhone(17));
        PhoneCallFragment page = (PhoneCallFragment) page();
        // Clears the recorded calls, so only the mute call is left to check.
        EngineActivity.clearCalls();
        // The click is expected to throw, yet by then muted is already true and sendCallMute(1)
        // has already been sent.
        assertThrows(IllegalArgumentException.class, page.micButton::performClick);
        assertTrue(PhoneState.muted);
        assertEquals("[sendCallMute(1)]", EngineActivity.CALLS.toString());
    }
}
