/*
 * Copies the GameDialog's typed text into its inputText field when the keyboard's Done or Next
 * action fires.
 */
package mobile.morgan.game.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
	public final GameDialog host;

	public EditorActionHandler(GameDialog host)
	{
		this.host = host;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
		{
			Editable text = host.inputField.getText();
			if (text != null) host.inputText = text.toString();
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
