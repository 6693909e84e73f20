/*
 * actionType 0 sends button-panel key 8 to the activity; any other type vibrates for 50 ms through
 * the system service named by a decoded string.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Vibrator;
import android.view.View;

import app.strings.StringDecoder;

public final class VibrateClickListener implements View.OnClickListener {
    
    public final int actionType;
    public final Activity activity;
    
    public VibrateClickListener(Activity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                ((ButtonPanel.ButtonPanelListener) activity)._sendButtonPanelKey(8);
                break;
            default:
                ((Vibrator) activity.getSystemService(StringDecoder.decode(-891241535429041275L))).vibrate(50);
                break;
        }
    }
}
