/*
 * Clicking calls SAMP's showPhoneWithPage(16, 0).
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class DmExitClickListener
implements View.OnClickListener {
    public DmExitClickListener() {
    }

    @Override
    public void onClick(View view) {
        SAMP.getInstance().showPhoneWithPage(16, 0);
    }
}
