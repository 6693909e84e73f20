package app.errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the DM list request (kind 3): logs the error.
 */
public final class IndexedErrorListener implements Response.ErrorListener {
    public final int kind;

    public IndexedErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
