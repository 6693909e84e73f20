/*
 * Click handler that calls showPhoneWithPage(16, 1) on the SAMP instance; the view is ignored.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class PostClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhoneWithPage(16, 1);
    }
}
