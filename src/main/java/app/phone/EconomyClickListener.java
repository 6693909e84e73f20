/*
 * Click handler for the home economy tile; passes 2 to SAMP's showPhone.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class EconomyClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhone(2);
    }
}
