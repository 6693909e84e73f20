/*
 * Any click calls hidePhone on SAMP.getInstance(); the clicked view itself is never read.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class HidePhoneClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().hidePhone();
    }
}
