package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.phone.DiscoFragment;

/**
 * Merged error listener. Kind 5: a failed search on the discovery page shows the "no result"
 * text instead of the result row.
 */
public final class ResponseErrorListener implements Response.ErrorListener {
    public final int kind;
    public final Object target;

    public ResponseErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        DiscoFragment fragment = (DiscoFragment) this.target;
        fragment.resultLayout.setVisibility(View.GONE);
        fragment.resultText.setVisibility(View.VISIBLE);
    }
}
