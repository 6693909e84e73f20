/*
 * Click handler that calls SAMP showPhoneWithPage(16, 4); used for the DM button on another user's
 * profile.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class ShowTwitterPageListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        SAMP.getInstance().showPhoneWithPage(16, 4);
    }
}
