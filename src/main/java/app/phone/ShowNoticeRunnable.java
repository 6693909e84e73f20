/*
 * Shows an ErrorDialog on the settings fragment's activity and sets a message from StringDecoder.
 * It must run on the UI thread while that fragment is attached, because requireActivity throws
 * otherwise.
 */
package app.phone;

import app.dialogs.ErrorDialog;
import app.strings.StringDecoder;

public final class ShowNoticeRunnable implements Runnable
{
    public final SectionClickListener listener;

    public ShowNoticeRunnable(final SectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final ErrorDialog dialog = new ErrorDialog(this.listener.fragment.requireActivity());
        dialog.show();
        dialog.setMessage(StringDecoder.decode(-891226902475463803L));
    }
}
