/*
 * Click handler that calls SAMP showPhone(17); ContactListFragment binds it to its exit button.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class ShowCallScreenListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        SAMP.getInstance().showPhone(17);

    }
}
