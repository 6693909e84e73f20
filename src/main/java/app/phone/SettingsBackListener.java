/*
 * Click handler for the settings exit button; passes 1 to SAMP's showPhone.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class SettingsBackListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().showPhone(1);
    }
}
