package app.store;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobile.morgan.game.SAMP;

/**
 * Error listener of the DM action request (kind 4): shows the error's message, which the request
 * built from the reply's status.
 */
public final class ConnectionCallback implements Response.ErrorListener {
    public final int kind;
    public final Object target;

    public ConnectionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley's own errors (AuthFailureError on 401/403, ServerError, ...) carry no message.
        Toast.makeText(SAMP.getInstance(), error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
    }
}
