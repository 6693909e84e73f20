/*
 * Click handler that casts its Activity to AhRegistrationView.AhRegCallbacks and sends one fixed
 * command through _GuiInvokeCMD; an activity without that interface throws ClassCastException.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

public final class AhRegPdClickListener implements View.OnClickListener {
    public final Activity activity;

    public AhRegPdClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AhRegistrationView.AhRegCallbacks)activity)._GuiInvokeCMD(StringDecoder.decode(-891190176210115707L));
    }
}
