package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

/**
 * The activity must implement AuctionHouseHost, or a click throws ClassCastException.
 */
public final class CurrencyClickListener implements View.OnClickListener {
    public final Activity val$o;
    public CurrencyClickListener(Activity o) {
        val$o = o;
    }

    public void onClick(View o) {
        ((AuctionHousePanel.AuctionHouseHost) val$o)._AH_ShowCurrencySelect();
    }
}
