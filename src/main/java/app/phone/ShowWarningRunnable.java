/*
 * Shows an ErrorDialog on the settings fragment's activity with its own message from
 * StringDecoder. It must run on the UI thread while that fragment is attached, because
 * requireActivity throws otherwise.
 */
package app.phone;

import app.dialogs.ErrorDialog;
import app.strings.StringDecoder;

public final class ShowWarningRunnable implements Runnable
{
    public final SectionClickListener listener;

    public ShowWarningRunnable(final SectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final ErrorDialog dialog = new ErrorDialog(this.listener.fragment.requireActivity());
        dialog.show();
        dialog.setMessage(StringDecoder.decode(-891227074274155643L));
    }
}
