/*
 * Volley POST request for one page of auction listings, built by AuctionHousePanel.fetchProducts.
 * Its form fields carry the query, filter index, category and the panel's current page. Its
 * response parsing accepts only status 200 and reports a 403 through the panel.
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

import app.handlers.ErrorHandler;
import listeners.SuccessListener;
import app.strings.StringDecoder;

public final class AuctionHouseRequest extends StringRequest {
    public final AuctionHousePanel panel;
    public final String searchQuery;
    public final int filterIndex;
    public final String category;
    
    /**
     * A 200 goes through StringRequest's normal body decoding. Any other status, including other
     * 2xx codes such as 204, becomes a Response.error whose message ends with the code.
     */
    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        int code = networkResponse.statusCode;
        if (code == 200) return super.parseNetworkResponse(networkResponse);
        // On 403 the panel's loading flag is cleared here so the panel can fetch again. The error
        // dialog shows the body decoded with a decoded charset name, or a fixed message when there
        // is no body.
        if (code == 403) {
            panel.loading = false;
            try {
                panel .showError(networkResponse.data == null ? StringDecoder.decode(-891192821909970043L) : String.format(StringDecoder.decode(-891193006593563771L), new String(networkResponse.data, StringDecoder.decode(-891193019478465659L))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            VolleyError error = new VolleyError(StringDecoder.decode(-891193045248269435L));
            return Response.error(error);
        }
        VolleyError error = new VolleyError(StringDecoder.decode(-891193088197942395L) + code);
        return Response.error(error);
    }

    public AuctionHouseRequest(AuctionHousePanel panel, String url, SuccessListener listener, ErrorHandler errorListener, String query, int filterIndex, String category) {
        super(Request.Method.POST, url, listener, errorListener);
        
        this.panel = panel;
        this.searchQuery = query;
        this.filterIndex = filterIndex;
        this.category = category;
    }

    /**
     * Volley reads this when it builds the POST body, so page is taken from the panel at that
     * moment, not when the request was created.
     */
    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(-891192693060951163L), searchQuery);
        params.put(StringDecoder.decode(-891192723125722235L), String.valueOf(filterIndex));
        params.put(StringDecoder.decode(-891192761780427899L), category);
        params.put(StringDecoder.decode(-891192800435133563L), String.valueOf(panel.page));
        return params;
    }
}
