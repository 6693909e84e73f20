/*
 * Each click calls showPhoneWithPage(16, 2) on SAMP.getInstance(); the listener keeps no state and
 * ignores the clicked view.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class OpenTargetProfileListener
implements View.OnClickListener {
    public OpenTargetProfileListener() {
    }

    @Override
    public void onClick(View view) {
        SAMP.getInstance().showPhoneWithPage(16, 2);
    }
}
