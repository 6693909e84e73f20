/*
 * Sends one fixed decoded command through the activity's GuiCommandHandler. The activity must
 * implement that interface, or the click throws ClassCastException.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

public final class CommandClickListener implements View.OnClickListener {
    public final Activity activity;

    public CommandClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AtmScreen.GuiCommandHandler)activity)._GuiInvokeCMD(app.strings.StringDecoder.decode(-891192010161151099L));
    }
}
