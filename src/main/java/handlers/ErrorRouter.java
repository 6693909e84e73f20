package handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener for requests whose failure changes nothing on screen: kind 2 is the
 * Morshall card's title request, whose placeholder title stays. The error is logged.
 */
public final class ErrorRouter implements Response.ErrorListener {
    public final int kind;

    public ErrorRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w("ErrorRouter", "request " + kind + " failed: " + error);
    }
}
