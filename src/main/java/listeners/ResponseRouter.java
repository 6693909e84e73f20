package listeners;

import com.android.volley.Response;

import mobile.morgan.game.ui.MorshallCardShowListener;

/**
 * Volley answer listener. Kind 3 is the Morshall card's title request: the answer replaces the
 * placeholder title.
 */
public final class ResponseRouter implements Response.Listener<String> {
    public final int kind;
    public final Object target;

    public ResponseRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(String response) {
        if (kind == 3) {
            ((MorshallCardShowListener) target).morshall.title.setText(response);
        }
    }
}
