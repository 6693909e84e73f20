/*
 * Editor-action handler for the Disco search box. On Done with non-blank text it hides the
 * keyboard, URL-encodes the query into a decoded endpoint format string and queues a Volley GET.
 * The JSON reply goes to TaskCallback kind 9, and errors go to ResponseErrorListener kind 5, both
 * holding the fragment.
 */
package app.phone;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.listeners.ResponseErrorListener;
import app.net.RequestQueueHolder;
import app.store.TaskCallback;
import app.strings.StringDecoder;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public final class DiscoSearchListener implements TextView.OnEditorActionListener {
    public final DiscoFragment fragment;

    public DiscoSearchListener(DiscoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        DiscoFragment fragment = this.fragment;
        boolean handled = true;
        // Only Done is consumed; any other action returns
        // false so the TextView keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Whitespace-only query counts as empty and sends no request. The text itself is sent
            // untrimmed.
            if (!fragment.searchInput.getText().toString().trim().isEmpty()) {
                // clearButton's text changes on both branches, to a different decoded string in
                // each.
                fragment.clearButton.setText(StringDecoder.decode(-891230480183221371L));
                InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireContext().getSystemService(StringDecoder.decode(-891230510247992443L));
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
                }
                // Uri.encode escapes spaces and reserved characters so the query can sit inside
                // the URL, e.g. "a b" becomes "a%20b".
                String query = Uri.encode(fragment.searchInput.getText().toString());
                String endpoint = String.format(StringDecoder.decode(-891230093636164731L), query);
                JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.GET, endpoint, null, new TaskCallback(9, fragment), new ResponseErrorListener(5, fragment));
                // The request runs asynchronously on the shared queue, so this method returns true
                // at once without waiting for the reply.
                RequestQueueHolder.queue.add(apiRequest);
            } else {
                fragment.clearButton.setText(StringDecoder.decode(-891230566082567291L));
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
