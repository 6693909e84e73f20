/*
 * On tap, sends a decoded command to the activity's FactionListener, but only when the loaded
 * faction allows managing.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

public final class FactionManageClickListener implements View.OnClickListener {
    public final Activity activity;

    public FactionManageClickListener(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Reads the static currentFaction, so a faction must have loaded successfully first.
        if (FactionDialog.currentFaction.canManage) {
            ((FactionDialog.FactionListener)activity)._GuiInvokeCMD(StringDecoder.decode(-891200213548686459L));
        }
    }
}
