/*
 * Click handler that casts its Activity to PirateWarView.PirateWarCallbacks and calls
 * _SendPirateWarJoin; any other activity type throws ClassCastException.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

public final class PirateWarJoinClickListener implements View.OnClickListener {
    public final Activity activity;

    public PirateWarJoinClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((PirateWarView.PirateWarCallbacks)activity)._SendPirateWarJoin();
    }
}
