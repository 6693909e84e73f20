/*
 * Forwards every click to the activity as button-panel key 9; the activity must implement
 * ButtonPanel.ButtonPanelListener or the cast in onClick throws.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

public final class ButtonKeyClickListener implements View.OnClickListener {
    
    public final Activity activity;
    
    public ButtonKeyClickListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        ((ButtonPanel.ButtonPanelListener) activity)._sendButtonPanelKey(9);
    }
}
