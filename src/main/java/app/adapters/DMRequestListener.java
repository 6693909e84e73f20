/*
 * A click sends a Volley POST to a decoded URL on the shared RequestQueueHolder.queue. The form
 * carries the session key from SAMP and the chat participant's UID. Replies go to
 * ContactsResponseHandler(5, this) and failures to ConnectionCallback(4, this). Both handlers
 * receive this listener, so they can reach its adapter and data.
 */
package app.adapters;

import android.view.View;

import app.callbacks.ContactsResponseHandler;
import app.net.RequestQueueHolder;
import app.store.ConnectionCallback;
import app.strings.StringDecoder;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.DMData;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class DMRequestListener implements View.OnClickListener {
    public final DmAdapter adapter;
    public final DMData data;


    public DMRequestListener(DmAdapter adapter, DMData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {

        StringRequest request = new StringRequest(Request.Method.POST, StringDecoder.decode(-891221958968106107L),
                new ContactsResponseHandler(5, this), new ConnectionCallback(4, this)) {

            @Override
            public final Response<String> parseNetworkResponse(NetworkResponse response) {
                // Only status 200 is parsed into a string. 403 gets its own error message, and any
                // other code becomes an error with the code appended; 500, for example, yields a
                // message ending in "500".
                int statusCode = response.statusCode;

                if (statusCode == HttpsURLConnection.HTTP_OK) {
                    return super.parseNetworkResponse(response);
                }

                if (statusCode == HttpsURLConnection.HTTP_FORBIDDEN) {
                    return Response.error(new VolleyError(StringDecoder.decode(-891221808644250747L)));
                }

                return Response.error(new VolleyError(StringDecoder.decode(-891221851593923707L) + statusCode));
            }

            @Override
            public final Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the session key and UID are
                // read at send time, not at click time.
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(-891221744219741307L), SAMP.getInstance().getSessionKey());
                params.put(StringDecoder.decode(-891221791464381563L), String.valueOf(data.getParticipant().getUID()));

                return params;
            }
            
        };
        
        RequestQueueHolder.queue.add(request);

    }

}
