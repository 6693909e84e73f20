/*
 * Click handler that reads PhoneState.selectedContact at click time and sends its phone number
 * through SAMP sendPhoneDial.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class DialContactListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SAMP.getInstance().sendPhoneDial(PhoneState.selectedContact.getPhoneNumber());
    }
}
