package mobile.morgan.launcher;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import app.strings.StringDecoder;

import java.io.UnsupportedEncodingException;

// Login button click handler
class AuthActivity$3 implements View.OnClickListener {
    final AuthActivity activity;

    public AuthActivity$3(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AuthActivity.isLoggedIn() && AuthActivity.getUsernameField().getText().length() > 0) {
            AuthActivity.setLoggedIn(true);
            Toast.makeText(this.activity, StringDecoder.decode(-891249644327296123L), 1).show();
            Volley.newRequestQueue(this.activity.getApplicationContext()).add(new AuthActivity$3$1(this, 1, StringDecoder.decode(-891249717341740155L), this::handleClickCallback, this::handleClickResponse));
        }
    }

    private void handleClickCallback(String s) {}

    private void handleClickResponse(VolleyError error) {
        try {
            if (error.networkResponse == null) {
                AuthActivity.showAuthError(this.activity, StringDecoder.decode(-891249906320301179L));
            } else {
                AuthActivity.showAuthError(this.activity, String.format(StringDecoder.decode(-891250125363633275L), new Object[]{new String(error.networkResponse.data, StringDecoder.decode(-891250159723371643L)), error.toString()}));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
