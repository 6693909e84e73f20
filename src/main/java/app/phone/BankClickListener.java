/*
 * Click handler that passes 15 to SAMP's sendPhoneClickApp, whatever view was clicked.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class BankClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().sendPhoneClickApp(15);
    }
}
