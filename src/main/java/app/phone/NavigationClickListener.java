/*
 * Dispatches one click on action. With 0 it treats target as a ChatFragment, hides the keyboard
 * for the focused view and calls showPhoneWithPage(16, 3). With 1 it copies a ContactData into
 * PhoneState.selectedContact and calls showPhoneWithPage(18, 2). Any other value hides a
 * SettingsPanel target.
 */
package app.phone;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.ContactData;
import mobile.morgan.game.ui.SettingsPanel;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Must match the runtime type of target, or the cast in onClick throws ClassCastException.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                androidx.fragment.app.Fragment fragment = (ChatFragment)target;
                // Checking for focus first avoids calling getWindowToken on null when nothing
                // holds focus.
                if (fragment.getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager)fragment.getActivity().getSystemService(StringDecoder.decode(-891229977672047739L))).hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                SAMP.getInstance().showPhoneWithPage(16, 3);
                break;
            }
            case 1: {
                ContactData contact = (ContactData)target;
                int id = contact.getID();
                int uid = contact.getUID();
                String name = contact.getName();
                String phoneNumber = contact.getPhoneNumber();
                // Stores a new ContactData built from the four values rather than the clicked
                // object itself.
                PhoneState.selectedContact = new ContactData(id, uid, name, phoneNumber);
                SAMP.getInstance().showPhoneWithPage(18, 2);
                break;
            }
            default: {
                ((SettingsPanel)target).setVisible(false);
            }
        }
    }

    public NavigationClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
