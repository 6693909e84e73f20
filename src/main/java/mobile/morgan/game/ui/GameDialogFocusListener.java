/*
 * When the dialog's input field loses focus and the keyboard preference in GameDialog.prefs is
 * false, asks the activity to hide its own keyboard; gaining focus does nothing.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

public final class GameDialogFocusListener implements View.OnFocusChangeListener {
    public final Activity activity;

    public GameDialogFocusListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            if (!GameDialog.prefs.getBoolean(StringDecoder.decode(-891199504879082619L),true)) {
                ((GameDialog.GameDialogHost) activity)._hideAPKKeyboard();
            }
        }
    }
}
