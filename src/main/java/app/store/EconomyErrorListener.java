/*
 * Volley error listener whose kind, set once at construction, picks the handling: only kind 2
 * prints the error's stack trace.
 */
package app.store;

import com.android.volley.Response;
import com.android.volley.VolleyError;


public final class EconomyErrorListener implements Response.ErrorListener {
    public final int kind;

    public EconomyErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 2:
                // Printed to standard error, not through android.util.Log.
                error.printStackTrace();
                return;
            // Other kinds drop the error without logging.
            default: {
                return;
            }
        }
    }
}
