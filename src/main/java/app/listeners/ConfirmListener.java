package app.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.handler.ResultHandler;
import mobile.morgan.game.SAMP;

/**
 * One callback object for several request listeners; kind picks the branch. Kind 5 is the error
 * listener of a guide page load, kind 6 the reply to a contact delete, kind 7 the reply to the
 * settings image upload.
 */
public final class ConfirmListener implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final Object target;

    public ConfirmListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 6:
                // The contact is gone; back to the contact list.
                SAMP.getInstance().showPhone(18);
                return;
            default:
                ((ResultHandler) this.target).onText(new String(((NetworkResponse) response).data));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
