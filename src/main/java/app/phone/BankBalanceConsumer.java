/*
 * BankFragment passes this callback to SAMP.fetchPrivateInfo. When player info arrives, it writes
 * the bank balance into the fragment's total-money text.
 */
package app.phone;

import android.widget.TextView;

import java.text.NumberFormat;
import java.util.function.Consumer;

import app.strings.StringDecoder;
import mobile.morgan.game.ui.data.PlayerInfo;

public final class BankBalanceConsumer implements Consumer {
    public final BankFragment fragment;

    public BankBalanceConsumer(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object info) {
        BankFragment fragment = this.fragment;
        PlayerInfo playerInfo = (PlayerInfo) info;
        TextView textView = fragment.totalMoneyText;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(-891223543811038331L));
        // The balance is formatted with the default locale's grouping and appended after the
        // decoded prefix. For example, in an English locale 1234567 becomes 1,234,567.
        sb.append(NumberFormat.getInstance().format(playerInfo.getBankAccountMoney()));
        textView.setText(sb.toString());
    }
}
