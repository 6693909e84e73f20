/*
 * Bank screen of the phone overlay: it shows the player's bank balance and lets them transfer an
 * amount to an account id. onCreateView binds the views and wires the buttons. It then requests
 * the balance asynchronously through fetchPrivateInfo, with a BankBalanceConsumer that writes
 * totalMoneyText. The OK button sends the transfer through SAMP, and Exit hides the keyboard and
 * asks SAMP for phone page 1. onDestroyView clears and unfocuses both inputs and hides the
 * keyboard before the view is torn down.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;

public class BankFragment extends androidx.fragment.app.Fragment {

    public TextView exitButton;

    /**
     * Bound in onCreateView and later written by BankBalanceConsumer, so it must be set before
     * fetchPrivateInfo is called.
     */
    public TextView totalMoneyText;
    public EditText idInput;
    public EditText qtyInput;
    public Button okButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_bank, container, false);

        exitButton = view.findViewById(mobile.morgan.game.R.id.pbank_exit);
        totalMoneyText = view.findViewById(mobile.morgan.game.R.id.pbank_total_money);
        idInput = view.findViewById(mobile.morgan.game.R.id.pbank_input_id);
        qtyInput = view.findViewById(mobile.morgan.game.R.id.pbank_input_qty);
        okButton = view.findViewById(mobile.morgan.game.R.id.pbank_ok);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when some view in the activity has focus, using that
                // focused view's window token.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode(-891223423551954043L));
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                SAMP.getInstance().showPhone(1);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is trimmed but the account id is sent exactly as typed. Empty,
                // non-numeric or out-of-int-range input leaves amount at 0, and only positive
                // amounts are sent. For example, "abc" gives 0 and "-5" gives -5, so nothing is
                // sent, while " 250 " sends a transfer of 250.
                String amountStr = qtyInput.getText().toString().trim();
                String account = idInput.getText().toString();
                int amount = 0;
                try {
                    amount = Integer.parseInt(amountStr);
                } catch (NumberFormatException ignore) {}
                if (amount > 0) {
                    SAMP.getInstance().sendATMTransfer(account, amount);
                }
            }
        });

        // Called after every view is bound, so the consumer can write totalMoneyText whenever the
        // reply arrives.
        SAMP.getInstance().fetchPrivateInfo(new BankBalanceConsumer(this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        idInput.setText(StringDecoder.decode(-891223479386528891L));
        idInput.clearFocus();
        qtyInput.setText(StringDecoder.decode(-891223483681496187L));
        qtyInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(StringDecoder.decode(-891223487976463483L));
        if (imm != null) {
            imm.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(qtyInput.getWindowToken(), 0);
        }
        super.onDestroyView();
    }

}
