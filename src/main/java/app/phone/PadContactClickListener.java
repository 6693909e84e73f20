/*
 * Click handler for the dial pad's contact button; passes 18 to SAMP's showPhone, the same as
 * ContactsClickListener.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class PadContactClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhone(18);
    }
}
