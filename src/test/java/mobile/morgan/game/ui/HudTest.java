/*
 * Checks the HUD that the engine fills through the activity's setters, and its weapon and car
 * controls. Visibility and widget values are read straight from the HudController. Engine calls
 * are read from EngineActivity.CALLS, with commands() keeping only the _GuiInvokeCMD entries. The
 * weapon test waits 250 ms on the main looper so that single and double taps can be told apart.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.SampTestBase;
import mobile.morgan.game.engine.EngineActivity;

/** The HUD that the engine fills, and its weapon and car controls. */
public class HudTest extends SampTestBase {

    @Test
    public void engineFillsTheHud() {
        HudController hud = samp.hud;
        samp.showMorganGui(true);
        samp.setGuiId(12);
        samp.setGuiHealth(80, 0);
        samp.setGuiMoney(1234567);
        samp.setGuiHunger(30);
        samp.setGuiDehydration(40);
        // Speed 88 and fuel 50 must show the speed layout, the speed text and the fuel bar.
        samp.updateCarLayoutSpeed(88, 50);

        assertEquals(View.VISIBLE, hud.mainLayout.getVisibility());
        assertEquals("12", hud.idText.getText().toString());
        assertEquals(80, hud.hpProgress.getProgress());
        // Money is formatted with the default locale's number grouping, not shown as raw digits.
        assertEquals(NumberFormat.getInstance().format(1234567), hud.moneyText.getText().toString());
        assertEquals(30, hud.hungerProgress.getProgress());
        assertEquals(40, hud.dehydrationProgress.getProgress());
        assertEquals(View.VISIBLE, hud.speedLayout.getVisibility());
        assertEquals("88", hud.speedText.getText().toString());
        assertEquals(50, hud.fuelProgress.getProgress());
    }

    @Test
    public void wantedAndVehicleNoticeShowAndHide() {
        HudController hud = samp.hud;
        // A wanted level of 3 shows the wanted layout, and level 0 below hides it.
        samp.setGuiWanted(3, 120);
        samp.showPvNotify(1, 90);
        assertEquals(View.VISIBLE, hud.wantedLayout.getVisibility());
        assertEquals(View.VISIBLE, hud.pvNotifyLayout.getVisibility());

        samp.hidePvNotify();
        samp.setGuiWanted(0, 0);
        assertEquals(View.GONE, hud.pvNotifyLayout.getVisibility());
        assertEquals(View.GONE, hud.wantedLayout.getVisibility());
    }

    @Test
    public void carControlSendsItsCommandAndCloses() {
        HudController hud = samp.hud;
        // Showing the car controls also records _sendCarLayoutShow(1).
        samp.updateCarControls(1, 1, 0);
        assertEquals(View.VISIBLE, hud.carControlLayout.getVisibility());
        assertEquals("_sendCarLayoutShow(1)", lastCall());

        hud.carEngineButton.performClick();

        assertEquals(View.GONE, hud.carControlLayout.getVisibility());
        // A tap on the engine button hides the layout, reports _sendCarLayoutShow(0), and then
        // invokes the engine command, in exactly this order.
        assertEquals(Arrays.asList("_sendCarLayoutShow(1)", "_sendCarLayoutShow(0)",
                "_GuiInvokeCMD(" + StringDecoder.decode(-891213343263710331L) + ")"), EngineActivity.CALLS);
    }

    @Test
    public void longPressOnTheEngineSendsOnlyItsOwnCommand() {
        samp.updateCarControls(1, 0, 0);
        View engine = samp.hud.carEngineButton;
        long down = SystemClock.uptimeMillis();
        // A press held past the long-press timeout plus 50 ms, then released, must leave exactly
        // one command. So the release does not also fire a click command.
        engine.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        long up = SystemClock.uptimeMillis();
        engine.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();

        assertEquals(Arrays.asList("_GuiInvokeCMD(" + StringDecoder.decode(-891213480702663803L) + ")"), commands());
    }

    @Test
    public void weaponTapFiresAndDoubleTapDrivesBy() {
        View weapon = samp.hud.weaponIcon;
        weapon.performClick();
        // Waiting 250 ms lets a single tap's wait expire, so it is sent as a weapon click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("_sendWeaponClick()", lastCall());

        weapon.performClick();
        // Two clicks inside the wait count as a double tap and send drive-by. _sendWeaponClick
        // stays at one in all, so neither of these taps also fired a click.
        weapon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("_sendWeaponDriveBy()", lastCall());
        assertEquals(1, EngineActivity.CALLS.stream().filter("_sendWeaponClick()"::equals).count());
    }

    /**
     * Keeps only the _GuiInvokeCMD entries of CALLS, in the order they were recorded.
     */
    static List<String> commands() {
        List<String> commands = new ArrayList<>();
        for (String call : EngineActivity.CALLS) if (call.startsWith("_GuiInvokeCMD")) commands.add(call);
        return commands;
    }
}
