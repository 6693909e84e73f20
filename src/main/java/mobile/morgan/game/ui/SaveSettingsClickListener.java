/*
 * Save-button handler for the widget settings panel. It asks the host activity, which must
 * implement WidgetSettingsPanel.WidgetSettingsListener, to save the UI configuration, then shows a
 * long toast; unlike cancel, it leaves the panel open.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.strings.StringDecoder;

public final class SaveSettingsClickListener implements View.OnClickListener {
    public final Activity activity;

    public SaveSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((WidgetSettingsPanel.WidgetSettingsListener) activity)._sendSaveUIConfig();
        Toast.makeText(activity, StringDecoder.decode(-891248330067303547L), Toast.LENGTH_LONG).show();
    }
}
