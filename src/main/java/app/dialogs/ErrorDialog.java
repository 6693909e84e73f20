package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import mobile.morgan.game.R;

/**
 * The error dialog of the launcher and the game screens: one message line that can be set before or
 * after show().
 */
public class ErrorDialog extends Dialog {
    private final TextView messageView;

    public ErrorDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_error);
        messageView = findViewById(R.id.error_dialog_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
