/*
 * Click handler for the home contacts tile; passes 18 to SAMP's showPhone.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class ContactsClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhone(18);
    }
}
