/*
 * Click handler for a phone app icon that sends the icon's PhoneApp appId to the game client
 * through SAMP.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.phone.PhoneApp;

public final class AppClickListener implements View.OnClickListener {
    public final PhoneApp app;

    public AppClickListener(PhoneApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // An appId of zero sends nothing, so such icons do nothing.
        if (this.app.appId != 0) {
            SAMP.getInstance().sendPhoneClickApp(this.app.appId);
        }
    }
}
