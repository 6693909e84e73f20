package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class DiscoOpenListener implements View.OnClickListener {

    public DiscoOpenListener() {
    }

    @Override
    public void onClick(View v) {
        // Page 16 with app 2; PhoneOverlay.showScreen maps that pair to TwitterProfileFragment.
        SAMP.getInstance().showPhoneWithPage(16, 2);
    }
}
