/*
 * Click handler that casts its Activity to FamilyView.FamilyCallbacks and sends one fixed command
 * through _GuiInvokeCMD; an activity without that interface throws ClassCastException.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

public final class FamilyManageClickListener implements View.OnClickListener {
    public final Activity activity;

    public FamilyManageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((FamilyView.FamilyCallbacks)activity)._GuiInvokeCMD(StringDecoder.decode(-891200952283061371L));
    }
}
