/*
 * Calls animatePanel(true) on the button panel on every click, whatever the panel's current state.
 */
package mobile.morgan.game.ui;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final ButtonPanel panel;

    public ToggleClickListener(ButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.animatePanel(true);
    }
}
