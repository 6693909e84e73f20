/*
 * Tests the phone's bank page (page 15). Opening it asks the engine for private info. The balance
 * is shown from the PlayerInfo the engine returns. A transfer goes to the engine only for a
 * positive whole amount, and leaving the page returns to the home page.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.NumberFormat;

import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.game.ui.data.PlayerInfo;

public class BankTest extends PhoneTestBase {
    @Test
    public void balanceComesFromTheEngineAndPositiveAmountsAreTransferred() {
        run(() -> samp.showPhone(15));
        BankFragment bank = (BankFragment) page();
        assertEquals("[fetchPrivateInfo()]", EngineActivity.CALLS.toString());
        PlayerInfo info = new PlayerInfo();
        info.BankAccountMoney = 1234567;
        // Passes the PlayerInfo through the engine's consumer, as an engine reply would.
        EngineActivity.privateInfoConsumer.accept(info);
        // The balance text is a prefix followed by 1234567 formatted with the default locale's
        // grouping.
        assertEquals(StringDecoder.decode(-891223543811038331L) + NumberFormat.getInstance().format(1234567),
                bank.totalMoneyText.getText().toString());

        bank.idInput.setText("42");
        // Empty, non-numeric, zero, negative and over int range (99999999999 is larger than
        // 2147483647): none of these sends a transfer.
        for (String refused : new String[] {"", "abc", "0", "-5", "99999999999"}) {
            bank.qtyInput.setText(refused);
            bank.okButton.performClick();
        }
        // The spaces are trimmed, so 500 goes to id 42 as the only transfer.
        bank.qtyInput.setText(" 500 ");
        bank.okButton.performClick();
        assertEquals("[fetchPrivateInfo(), sendATMTransfer(42, 500)]", EngineActivity.CALLS.toString());

        run(() -> bank.exitButton.performClick());
        assertTrue(page() instanceof HomeFragment);
        // Leaving empties the inputs (with a hidden string; the real one is empty).
        assertEquals(StringDecoder.decode(-891223483681496187L), bank.qtyInput.getText().toString());
    }
}
