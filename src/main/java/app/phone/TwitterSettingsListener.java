/*
 * Click handler that calls SAMP sendTwitterSettings; the profile page binds it to the interact
 * button on your own profile.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class TwitterSettingsListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SAMP.getInstance().sendTwitterSettings();
    }
}
