/*
 * Sends a form-encoded POST carrying a request id and token, and turns the server's status code
 * into a Volley result. Only a 200 reply is parsed as a string. A 403 reply first reports the
 * body, or a fixed message when there is no body, through AuctionBuyDialog.showMessage and then
 * fails.
 */
package mobile.morgan.game.ui;

import static app.strings.StringDecoder.decode;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.store.TaskCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class ProductRequest extends StringRequest
{
    public final AuctionBuyDialog dialog;
    public final String requestId;
    public final String requestToken;

    public ProductRequest(AuctionBuyDialog dialog, String url, TaskCallback listener, Response.ErrorListener errorListener, String requestId, String requestToken)
    {
        super(Request.Method.POST, url, listener, errorListener);
        this.dialog = dialog;
        this.requestId = requestId;
        this.requestToken = requestToken;
    }

    @Override
    public final Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put(decode(-891188819000450171L), requestId);
        params.put(decode(-891188857655155835L), requestToken);
        return params;
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response)
    {
        int responseCode = response.statusCode;

        // Any other 2xx code, such as 201 or 204, falls through to an error.
        if (responseCode == 200)
        {
            return super.parseNetworkResponse(response);
        }

        if (responseCode == 403)
        {
            try
            {
                if (response.data == null)
                {
                    dialog.showMessage(decode(-891188896309861499L));
                }
                else
                {
                    String data = new String(response.data, decode(-891189093878357115L));
                    dialog.showMessage(String.format(decode(-891189080993455227L), data));
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            VolleyError error = new VolleyError(decode(-891189119648160891L));
            return Response.error(error);
        }

        // Example: a 500 reply yields an error whose message ends in 500.
        VolleyError error = new VolleyError(decode(-891189162597833851L) + responseCode);
        return Response.error(error);

    }
}
