/*
 * Routes a view click to one of three targets chosen by kind: 0 sends button-panel key 1, 1 opens
 * the widget settings, and any other kind makes the dialog respond with 0.
 */
package mobile.morgan.game.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    
    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v) {
        // The target must match the cast used for its kind, or the click throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((ButtonPanel.ButtonPanelListener) target)._sendButtonPanelKey(1);
                break;
            case 1:
                ((SettingsPanel.SettingsCallbacks) target)._showWidgetSettings();
                break;
            default:
                ((GameDialog) target).respond(0);
                break;
        }
    }
}
