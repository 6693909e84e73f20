/*
 * Click handler for the Twitter screen's exit button; passes 1 to SAMP's showPhone.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class TwitterBackListener implements View.OnClickListener
{
    @Override
    public final void onClick(final View view) {
        SAMP.getInstance().showPhone(1);
    }
}
