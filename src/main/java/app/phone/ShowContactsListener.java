/*
 * Click handler that calls SAMP showPhone(18); ContactInfoFragment binds it to its exit button.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class ShowContactsListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        SAMP.getInstance().showPhone(18);

    }
}
