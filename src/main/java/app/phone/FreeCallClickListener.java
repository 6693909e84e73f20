/*
 * Click handler that ignores the clicked view and calls SAMP showPhone(1).
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class FreeCallClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SAMP.getInstance().showPhone(1);
    }
}
