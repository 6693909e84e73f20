package app.handler;

import app.phone.SectionClickListener;
import app.phone.ShowNoticeRunnable;
import app.phone.ShowWarningRunnable;
import app.phone.TwitterPostFragment;

/**
 * Receives an upload's reply text; kind picks the branch. Kind 4: the settings image upload, whose
 * target is the settings section's click listener.
 */
public final class ResultHandler implements TwitterPostFragment.TextCallback {
    public final int kind;
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onText(String text) {
        SectionClickListener listener = (SectionClickListener) this.target;
        Runnable dialog = text.isEmpty() ? new ShowWarningRunnable(listener) : new ShowNoticeRunnable(listener);
        listener.fragment.requireActivity().runOnUiThread(dialog);
    }
}
