/*
 * Handles the chat input's editor action: on Done with non-blank text it shows ChatFragment's send
 * view and hides the keyboard, and any other action is left to the TextView.
 */
package app.phone;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.strings.StringDecoder;

public final class ChatEditorActionListener implements TextView.OnEditorActionListener {
    public ChatEditorActionListener(ChatFragment chatFragment) {
        this.chat = chatFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ChatFragment chatFragment = this.chat;
        boolean handled = false;
        // Done is consumed even when the text is blank, but the
        // send view is revealed only for non-blank text.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!chatFragment.inputField.getText().toString().trim().isEmpty()) {
                chatFragment.sendView.setVisibility(View.VISIBLE);
                // The service is looked up by a decoded name and cast to InputMethodManager. The
                // null check skips hiding the keyboard when no service is returned.
                InputMethodManager inputManager = (InputMethodManager)chatFragment.requireContext().getSystemService(StringDecoder.decode(-891229921837472891L));
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(chatFragment.inputField.getWindowToken(), 0);
                }
            }
            handled = true;
        }
        // Returning false for every action other than Done lets the TextView apply its default
        // handling.
        return handled;
    }

    public final ChatFragment chat;
}
