/*
 * Posts the owning AhRegistrationView's access token as a form parameter and turns the reply into
 * a Volley response. A 200 reply is decoded as text by StringRequest and goes to the
 * RefreshCallback. A 403 reply first shows its body, or a fixed message when there is no body,
 * through the view's showError, and then fails. Any other status fails with the status code
 * appended to its message, so both kinds of failure reach the ContactsResponseHandler.
 */
package mobile.morgan.game.ui;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.callbacks.ContactsResponseHandler;
import app.callback.RefreshCallback;
import app.strings.StringDecoder;

public final class AhOwnedProductsRequest extends StringRequest {
    /**
     * Supplies the accessToken that getParams sends and the showError used for 403 replies.
     */
    public final AhRegistrationView owner;

    public AhOwnedProductsRequest(AhRegistrationView owner, String url, RefreshCallback listener, ContactsResponseHandler errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {

        if (response.statusCode == 200) {
            return super.parseNetworkResponse(response);
        } else if (response.statusCode == 403) {
            try {
                if (response.data == null) {
                    this.owner.showError(StringDecoder.decode(-891190257814494331L));
                } else {
                    // The body is decoded with a charset named by a decoded string; if that name
                    // is unknown, UnsupportedEncodingException skips the dialog, but the error
                    // below is still returned.
                    String error = new String(response.data, StringDecoder.decode(-891190455382989947L));
                    this.owner.showError(String.format(StringDecoder.decode(-891190442498088059L), error));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return Response.error(new VolleyError(StringDecoder.decode(-891190481152793723L)));
        } else {
            return Response.error(new VolleyError(StringDecoder.decode(-891190524102466683L) + response.statusCode));
        }
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();

        map.put(StringDecoder.decode(-891190210569854075L), this.owner.accessToken);

        return map;
    }
}
