/*
 * Builds a currency-choice panel from a layout, adds it to the activity's layout and keeps it
 * hidden until setVisible(true) is called. Each of the three buttons reports an option index and
 * its own label to the activity, then hides the panel. The close view only hides the panel.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class AhCurrencyDialog {
	public final ConstraintLayout root;
	public final Button allButton;
	public final Button moneyButton;
	public final Button mcreditButton;

	public AhCurrencyDialog(final Activity activity) {
		root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_ah_currency,null);
		// The helper's result is cast to TextView, so the close id must name a TextView in this
		// layout.
		final TextView close = (TextView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.ah_c_close);
		allButton = root.findViewById(R.id.ah_c_all);
		moneyButton = root.findViewById(R.id.ah_c_money);
		mcreditButton = root.findViewById(R.id.ah_c_mcredit);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setVisible(false);
			}
		});

		// The activity is cast to AhCurrencyListener at click time, so an activity that does not
		// implement it throws ClassCastException only when a button is tapped.
		allButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AhCurrencyListener)activity)._AHCurrency_OnSelect(0, allButton.getText().toString());
				setVisible(false);
			}
		});

		moneyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AhCurrencyListener)activity)._AHCurrency_OnSelect(1, moneyButton.getText().toString());
				setVisible(false);
			}
		});

		mcreditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AhCurrencyListener)activity)._AHCurrency_OnSelect(2, mcreditButton.getText().toString());
				setVisible(false);
			}
		});

		// Starts hidden; the buttons already carry their listeners when it is first shown.
		setVisible(false);
	}

	public void setVisible(boolean v) {
		root.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	/**
	 * The hosting activity implements this; opt is 0, 1 or 2 from the all, money and mcredit
	 * buttons, and value is that button's current text.
	 */
	public interface AhCurrencyListener {
		void  _AHCurrency_OnSelect (int opt, String value);
	}
}
