/*
 * Forwards a click to the activity's AnimationStopListener._SendStopAnim. The activity is cast
 * without a check, so it must implement that interface.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

public final class StopAnimClickListener implements View.OnClickListener {
    public final Activity activity;

    public StopAnimClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AnimationScreen.AnimationStopListener)activity)._SendStopAnim();
    }

}
