/*
 * Handles IME actions for the add-contact fields. On DONE it sets the owner's complete button
 * enabled and coloured by whether both trimmed fields are non-empty, then hides the keyboard and
 * drops focus. Any other action is passed back unhandled.
 */
package app.phone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;

public final class ContactEditorActionListener implements TextView.OnEditorActionListener {
    public final AddContactFragment owner;
    public ContactEditorActionListener(AddContactFragment owner) { this.owner = owner; }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            boolean checked = true;

            // Both fields are trimmed before the check, so a name of only spaces counts as empty
            // and keeps the button disabled.
            String nameTxt = owner.nameInput.getText().toString().trim();

            String phoneTxt = owner.numberInput.getText().toString().trim();



            if (nameTxt.isEmpty() || phoneTxt.isEmpty()) {

                ViewTextHelper.setTextColor(-891224677682404475L, owner.completeButton);

                checked = false;

            } else {

                ViewTextHelper.setTextColor(-891224643322666107L, owner.completeButton);

                checked = true;

            }



            owner.completeButton.setEnabled(checked);

            InputMethodManager imm = (InputMethodManager)

                    owner.requireContext().getSystemService(StringDecoder.decode(-891224712042142843L));

            if (imm != null) {

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }

            // Clearing focus after hiding the keyboard keeps the edited field from holding input
            // focus. Returning true consumes DONE; other actions return false so the editor's
            // default handling runs.
            view.clearFocus();

            return true;

        }

        return false;

    }
}
