package app.store;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the contact delete (kind 2) and the settings image upload (kind 3): both only
 * log the error.
 */
public final class DeleteErrorHandler implements Response.ErrorListener {
    public final int kind;

    public DeleteErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
