/*
 * Click handler for the home call tile; passes 17 to SAMP's showPhone.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class CallClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhone(17);
    }
}
