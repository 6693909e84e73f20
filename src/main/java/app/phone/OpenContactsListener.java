/*
 * Click handler that calls SAMP showPhoneWithPage(18, 1); ContactListFragment binds it to its add
 * button.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class OpenContactsListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        SAMP.getInstance().showPhoneWithPage(18, 1);
    }
}
