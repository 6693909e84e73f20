/*
 * Drives the ATM overlay through its menu, deposit and withdraw panel, transfer panel and keyboard
 * lift. After each button, the test checks panel visibility, the mode field and the engine command
 * sent. Expected commands go through MarketTestBase's command() helper, with texts built from
 * StringDecoder format strings filled with the entered values.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.launcher.LauncherHost;

public class AtmScreenTest extends MarketTestBase {

    /**
     * The engine opens the ATM on its menu; the clock chain then writes the menu clock each second,
     * and the account button sends its command.
     */
    @Test
    public void openingShowsTheMenuAndItsClock() {
        // Opening sets mode 1 and stores the given text on the ATM.
        samp.showAtm("acc-9");

        assertEquals(View.VISIBLE, samp.atm.menuLayout.getVisibility());
        assertEquals(1, samp.atm.mode);
        assertEquals("acc-9", samp.atm.text);
        // The clock's thread waits a real second before it writes.
        LauncherHost.idleUntil(() -> samp.atm.menuClockText.length() > 0);
        // The expected text is formatted from the current time with the same pattern key and the
        // default locale.
        String clock = new SimpleDateFormat(StringDecoder.decode(-891192297923959931L), Locale.getDefault()).format(new Date());
        assertEquals(clock, samp.atm.menuClockText.getText().toString());

        tap(samp.atm.menuLayout, R.id.atm_btn_config);
        assertEquals(command(StringDecoder.decode(-891192010161151099L)), lastCall());
    }

    @Test
    public void depositAndWithdrawSendTheirOwnCommands() {
        samp.showAtm("acc-9");

        tap(samp.atm.menuLayout, R.id.atm_btn_deposit);
        assertEquals(View.VISIBLE, samp.atm.dwLayout.getVisibility());
        assertEquals(View.GONE, samp.atm.menuLayout.getVisibility());
        assertEquals(StringDecoder.decode(-891191907081935995L), samp.atm.dwConfirmButton.getText().toString());
        samp.atm.dwQuantityInput.setText("500");
        samp.atm.dwConfirmButton.performClick();
        // Deposit fills its format string with the amount "500", and a successful send clears the
        // amount field.
        assertEquals(command(String.format(StringDecoder.decode(-891192070290693243L), "500")), lastCall());
        assertEquals("", samp.atm.dwQuantityInput.getText().toString());

        // The cc button returns from the deposit and withdraw panel to the menu.
        tap(samp.atm.dwLayout, R.id.atm_btn_cc);
        assertEquals(View.VISIBLE, samp.atm.menuLayout.getVisibility());
        tap(samp.atm.menuLayout, R.id.atm_btn_with);
        samp.atm.dwQuantityInput.setText("70");
        samp.atm.dwConfirmButton.performClick();
        // Withdraw uses its own format key on the same input and confirm button.
        assertEquals(command(String.format(StringDecoder.decode(-891192139010169979L), "70")), lastCall());
    }

    @Test
    public void transferSendsTargetAndAmount() {
        samp.showAtm("acc-9");

        tap(samp.atm.menuLayout, R.id.atm_btn_transfer);
        assertEquals(View.VISIBLE, samp.atm.transferLayout.getVisibility());
        // The transfer panel sets mode 3.
        assertEquals(3, samp.atm.mode);
        samp.atm.transferTargetInput.setText("12");
        samp.atm.transferQuantityInput.setText("300");
        samp.atm.transferConfirmButton.performClick();

        // The transfer format takes the target first and the amount second.
        assertEquals(command(String.format(StringDecoder.decode(-891192212024614011L), "12", "300")), lastCall());
        assertEquals("", samp.atm.transferTargetInput.getText().toString());
    }

    @Test
    public void anEmptyAmountSendsNothing() {
        samp.showAtm("acc-9");

        tap(samp.atm.menuLayout, R.id.atm_btn_deposit);
        // Confirming with an empty amount sends nothing. The transfer below has a target but no
        // amount, and it also sends nothing and leaves the target field uncleared.
        samp.atm.dwConfirmButton.performClick();
        tap(samp.atm.dwLayout, R.id.atm_btn_cc);
        tap(samp.atm.menuLayout, R.id.atm_btn_transfer);
        samp.atm.transferTargetInput.setText("12");
        samp.atm.transferConfirmButton.performClick();

        assertTrue(EngineActivity.CALLS.isEmpty());
        assertEquals("12", samp.atm.transferTargetInput.getText().toString());
    }

    /** The keyboard's height lifts the shown panel; closing drops the lift and hides all panels. */
    @Test
    public void keyboardHeightLiftsTheShownPanel() {
        samp.showAtm("acc-9");

        // A keyboard height of 300 becomes the shown panel's bottom margin once the posted work
        // runs.
        samp.onHeightChanged(0, 300);
        idle();
        assertEquals(300, ((FrameLayout.LayoutParams) samp.atm.menuLayout.getLayoutParams()).bottomMargin);

        // Closing resets the margin to 0 as well as hiding the panel.
        tap(samp.atm.menuLayout, R.id.atm_close);
        assertEquals(0, ((FrameLayout.LayoutParams) samp.atm.menuLayout.getLayoutParams()).bottomMargin);
        assertEquals(View.GONE, samp.atm.menuLayout.getVisibility());
    }
}
