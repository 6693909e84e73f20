/*
 * Click handler that calls sendPhoneHangup on the SAMP instance for any click.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class DeclineClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().sendPhoneHangup();
    }
}
