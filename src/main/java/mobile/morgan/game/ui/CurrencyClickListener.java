/*
 * Click handler that asks the hosting activity, which must implement
 * AuctionHousePanel.AuctionHouseHost, to show its currency selection.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

public final class CurrencyClickListener implements View.OnClickListener {
    public final Activity activity;
    public CurrencyClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ((AuctionHousePanel.AuctionHouseHost) activity)._AH_ShowCurrencySelect();
    }
}
