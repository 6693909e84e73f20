/*
 * Click handler that does nothing; the auction panel's buy button uses it.
 */
package mobile.morgan.game.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public void onClick(View o) {
    }
}
