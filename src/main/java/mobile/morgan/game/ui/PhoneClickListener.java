/*
 * Kind 0 sends button-panel key 11 to the target. Any other kind hides the soft keyboard if a view
 * in the post fragment's activity has focus, then asks SAMP to show phone screen 16.
 */
package mobile.morgan.game.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.phone.TwitterPostFragment;
import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;

public final class PhoneClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    
    public PhoneClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ButtonPanel.ButtonPanelListener) target)._sendButtonPanelKey(11);
                break;
            default:
                TwitterPostFragment twitterPostFragment = (TwitterPostFragment) target;
                // The window token comes from the focused view, so with no focused view the hide
                // step is skipped.
                if (twitterPostFragment.getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager) twitterPostFragment.getActivity().getSystemService(StringDecoder.decode(-891231837392886907L))).
                    hideSoftInputFromWindow(twitterPostFragment.getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Runs whether or not a keyboard was hidden.
                SAMP.getInstance().showPhone(16);
                break;
        }
    }
}
