/*
 * Exercises the smaller overlays of the game activity: siren, jumpscare, pirate war, HUD
 * countdowns, assist button and help panel. Each test toggles an overlay through a samp method and
 * advances the main looper with idle(). It then checks visibility, the displayed text, or the last
 * engine call that EngineActivity.lastCall() reports.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.game.SampTestBase;

public class SmallOverlaysTest extends SampTestBase {
    @Test
    public void sirenShowsAndHides() {
        samp.showSiren(true);
        assertEquals(View.VISIBLE, samp.siren.sirenImage.getVisibility());
        samp.showSiren(false);
        assertEquals(View.GONE, samp.siren.sirenImage.getVisibility());
    }

    /**
     * The ghost layout flips visibility on a timer, so its value must differ after 50 ms. After
     * hiding, 200 ms pass with the layout's visibility unchanged, which shows that the blinking
     * stops as well as the container going away.
     */
    @Test
    public void theJumpscareGhostBlinksUntilHidden() {
        JumpscarePanel jumpscare = samp.jumpscare;
        samp.showJumpscare(true);
        assertEquals(View.VISIBLE, jumpscare.ghostContainer.getVisibility());
        idle();
        int first = jumpscare.ghostLayout.getVisibility();
        idle(50);
        assertNotEquals(first, jumpscare.ghostLayout.getVisibility());

        samp.showJumpscare(false);
        int last = jumpscare.ghostLayout.getVisibility();
        idle(200);
        assertEquals(View.GONE, jumpscare.ghostContainer.getVisibility());
        assertEquals(last, jumpscare.ghostLayout.getVisibility());
    }

    /**
     * Phase 1 with true shows the panel with its join button. Phase 2 hides only the join button
     * while the panel stays open, and the exit button then closes the whole root.
     */
    @Test
    public void pirateWarJoinReachesTheEngineAndExitHides() {
        PirateWarView war = samp.pirateWar;
        samp.setPirateWarPhase(1, true);
        assertEquals(View.VISIBLE, war.rootLayout.getVisibility());
        assertEquals(View.VISIBLE, war.joinButton.getVisibility());
        war.joinButton.performClick();
        assertEquals("_SendPirateWarJoin()", EngineActivity.lastCall());

        samp.setPirateWarPhase(2, true);
        assertEquals(View.GONE, war.joinButton.getVisibility());
        war.rootLayout.findViewById(R.id.pr_btn_exit).performClick();
        assertEquals(View.GONE, war.rootLayout.getVisibility());
    }

    /**
     * setGuiAgency(1, 1000) and showPvNotify(1, 2) each start a countdown shown in the HUD. After
     * 2100 ms both texts must have moved on to later values; the extra 100 ms lets the two-second
     * ticks run.
     */
    @Test
    public void theNoEscapeAndPvNotifyTimersCountDownInTheHud() {
        HudController hud = samp.hud;
        samp.setGuiAgency(1, 1000);
        samp.showPvNotify(1, 2);
        idle();
        assertEquals(View.VISIBLE, hud.noEscapeLayout.getVisibility());
        // the countdown formats are hidden strings (decision 3): their tokens show
        assertEquals(StringDecoder.decode(-891213596666780795L), hud.noEscapeTimeText.getText().toString());
        assertEquals(StringDecoder.decode(-891213227299593339L), hud.pvNotifyTimeText.getText().toString());
        idle(2100);
        assertEquals(StringDecoder.decode(-891213661091290235L), hud.noEscapeTimeText.getText().toString());
        assertEquals(StringDecoder.decode(-891213270249266299L), hud.pvNotifyTimeText.getText().toString());
    }

    /**
     * The same showAssistButton(true) call leaves the button gone until the preference is set to
     * true, and then shows it. After the one-second wait, the first tap sends nothing and a second
     * tap 100 ms later sends key 9, so only a double tap reaches the engine.
     */
    @Test
    public void theAssistButtonShowsOnlyWhenEnabledAndADoubleTapSendsKey9() {
        AssistOverlay assist = samp.assist;
        samp.showAssistButton(true);
        assertEquals(View.GONE, assist.assistRoot.getVisibility());

        samp.getSharedPreferences(StringDecoder.decode(-891191718103374971L), Context.MODE_PRIVATE).edit()
                .putBoolean(StringDecoder.decode(-891191756758080635L), true).commit();
        samp.showAssistButton(true);
        assertEquals(View.VISIBLE, assist.assistRoot.getVisibility());

        idle(1000);
        tap(assist.assistButton, 0);
        assertEquals(null, EngineActivity.lastCall());
        idle(100);
        tap(assist.assistButton, 0);
        assertEquals("_sendButtonPanelKey(9)", EngineActivity.lastCall());
    }

    @Test
    public void aTapOnAShownHelpButtonSendsItsKey() {
        HelpPanel help = samp.helpPanel;
        samp.showHelpPanel(true);
        idle();
        assertEquals(View.VISIBLE, help.root.getVisibility());
        int[] at = new int[2];
        help.arrowButton.getLocationOnScreen(at);
        // The down event goes to the activity at two pixels inside the arrow button's on-screen
        // corner. It must therefore be routed to that button through the view tree rather than
        // clicked directly.
        samp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        assertEquals("_sendHelpPanelKey(0)", EngineActivity.lastCall());
    }
}
