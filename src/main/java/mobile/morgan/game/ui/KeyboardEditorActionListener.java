package mobile.morgan.game.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.strings.StringDecoder;

/**
 * On Done or Next, stores the keyboard panel's input in its history, clears the field
 * and hides the keyboard.
 */
public final class KeyboardEditorActionListener implements TextView.OnEditorActionListener {

    public final KeyboardPanel panel;

    public KeyboardEditorActionListener(KeyboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false even for handled actions lets the editor's default action run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            // With null text nothing is stored or cleared, but the keyboard is still hidden.
            if (panel.inputField.getText() != null) {
                panel.addToHistory(panel.inputField.getText().toString());
                panel.inputField.setText(StringDecoder.decode(-891219863024065659L));
            }
            panel.setKeyboardVisible(false);
        }
        return false;
    }
}
