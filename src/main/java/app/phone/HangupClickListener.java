/*
 * Click handler that sends a hang-up through SAMP; PhoneCallFragment binds it to its hang-up
 * button.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class HangupClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SAMP.getInstance().sendPhoneHangup();
    }
}
