/*
 * Click handler that calls showPhoneWithPage(16, 5) on the SAMP instance; the clicked view is not
 * used.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class DiscoveryClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhoneWithPage(16, 5);
    }
}
