/*
 * Long-press handler for the weapon icon that sends one decoded command through the activity's
 * HudListener; returning false lets the release still reach the click listener.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

public final class WeaponLongClickListener implements View.OnLongClickListener {
    public final Activity activity;

    public WeaponLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((HudController.HudListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891213296019070075L));
        return false;
    }
}
