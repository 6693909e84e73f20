package app.store;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the add-contact request (kind 3) and the profile load (kind 4): both log the
 * error's message.
 */
public final class ProfileErrorHandler implements Response.ErrorListener {
    public final int kind;

    public ProfileErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ProfileErrorHandler", String.valueOf(error.getMessage()), error);
    }
}
