/*
 * Copies the UID from SAMP into ChatSettings.profileId and then calls showPhoneWithPage(16, 2), so
 * the ID is stored before the page call.
 */
package app.phone;

import android.view.View;

import app.settings.ChatSettings;
import mobile.morgan.game.SAMP;

public final class ProfileClickListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view)
    {
        ChatSettings.profileId = SAMP.getInstance().getUID();
        SAMP.getInstance().showPhoneWithPage(16, 2);
    }
}
