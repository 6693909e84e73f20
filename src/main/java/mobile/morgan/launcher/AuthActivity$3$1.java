package mobile.morgan.launcher;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.strings.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class AuthActivity$3$1 extends StringRequest {
    final AuthActivity$3 clickListener;

    public AuthActivity$3$1(AuthActivity$3 clickListener, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.clickListener = clickListener;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        if (response.statusCode == 200) {
            try {
                AuthActivity.saveAuth(this.clickListener.activity);
                AuthActivity.setLoggedIn(false);
                this.clickListener.activity.Auth_Continue(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.parseNetworkResponse(response);
        } else if (response.statusCode == 403) {
            try {
                AuthActivity.showAuthError(this.clickListener.activity, new String(response.data, StringDecoder.decode(-891249468233636987L)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return Response.error(new VolleyError(StringDecoder.decode(-891249494003440763L)));
        } else {
            AuthActivity.setLoggedIn(false);
            return Response.error(new VolleyError(StringDecoder.decode(-891249536953113723L) + response.statusCode));
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(-891249390924225659L), AuthActivity.getUsernameField().getText().toString());
        hashMap.put(StringDecoder.decode(-891249429578931323L), AuthActivity.getPasswordField().getText().toString());
        return hashMap;
    }
}
