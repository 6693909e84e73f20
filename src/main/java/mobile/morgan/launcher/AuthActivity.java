/*
 * Runs the launcher's login screen. On start it reads a preferences store and tags Crashlytics
 * reports with a stored identifier. When two stored values are both non-empty, it POSTs them to a
 * URL; an HTTP 200 fades out and starts MainActivity, and any error falls back to the manual form
 * built by Auth_Request. The form's views, the preferences and a login-in-progress flag live in
 * static fields, so the nested AuthClickListener and its LoginRequest reach them through static
 * accessors. Auth_Request binds those fields, so it must run before any click; a successful manual
 * login saves the typed fields and then continues like auto-login.
 */
package mobile.morgan.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialogs.ErrorDialog;

import app.net.SettingsExporter;

import app.strings.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import mobile.morgan.game.R;

public class AuthActivity extends AppCompatActivity
{
    // Login Data
    private static EditText field_username;
    private static EditText field_password;
    /**
     * Set true when a manual login request is sent, and cleared on a 200, on any other non-403
     * status, and whenever Auth_Error runs; while it is true, further login clicks are ignored.
     */
    private static boolean bLoggedIn = false;
    private static TextView text_register;
    /**
     * Assigned in onCreate before anything reads it; because it is static, getSettingsPrefs hands
     * the same store to the anonymous auto-login request.
     */
    private static SharedPreferences settings_prefs;

    // Background
    private static ConstraintLayout layout_auth;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set system UI
        getWindow().getDecorView().setSystemUiVisibility
                (
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                );

        // Set notch flags
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            // From Android 9 (API 28) the window may draw into the display cutout on the short
            // edges, and FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations; older
            // versions lack the cutout attribute, hence the version check.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        super.onCreate(savedInstanceState);

        // Preferences for our settings
        settings_prefs = getSharedPreferences
                (
                        StringDecoder.decode(-891250185493175419L),
                        Context.MODE_PRIVATE
                );

        // Update firebase identifier
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        // The stored identifier, or the decoded fallback when none is saved, is attached to later
        // crash reports as the user ID.
        String identifier = settings_prefs.getString(StringDecoder.decode(-891250224147881083L),
                StringDecoder.decode(-891250267097554043L));
        firebaseCrashlytics.setUserId(identifier);

        // Try to connect if we already have username and password

        if
        (
                settings_prefs.getString
                        (
                                StringDecoder.decode(-891250271392521339L),
                                StringDecoder.decode(-891250314342194299L)).length() > 0 &&
                        settings_prefs.getString
                                (
                                        StringDecoder.decode(-891250318637161595L),
                                        StringDecoder.decode(-891250357291867259L)).length() > 0)
        {
            // Volley calls parseNetworkResponse on a worker thread and then calls
            // onAutoLoginResponse or onAutoLoginError on the main thread; any error, whether built
            // below or raised by the network, sends the user to the manual form.
            Volley.newRequestQueue(getApplicationContext()).add(
                    new StringRequest
                            (
                                    Request.Method.POST,
                                    StringDecoder.decode(-891250361586834555L),
                                    this::onAutoLoginResponse,
                                    this::onAutoLoginError)
                    {
                        @Override
                        public Response<String> parseNetworkResponse(NetworkResponse response)
                        {
                            // A 200 starts the move to the main menu from inside parsing, before
                            // the body is turned into a string; Auth_Continue posts its work to
                            // the UI thread because this code runs off it.
                            if (response.statusCode == HttpURLConnection.HTTP_OK)
                            {
                                try
                                {
                                    Auth_Continue(0);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                return super.parseNetworkResponse(response);
                            }
                            else if(response.statusCode == HttpURLConnection.HTTP_FORBIDDEN)
                            {
                                // Returning Response.error routes 403 and every other status to
                                // onAutoLoginError instead of the success listener.
                                VolleyError err = new VolleyError(StringDecoder.decode(-891249240600370299L));
                                return Response.error(err);
                            }
                            else
                            {
                                // The status code is appended to a decoded prefix, so a 500 reply
                                // yields that prefix followed by 500.
                                VolleyError err = new VolleyError(StringDecoder.decode(-891249283550043259L) + response.statusCode);
                                return Response.error(err);
                            }
                        }

                        @Override
                        public Map<String, String> getParams()
                        {
                            // Becomes the POST form body: two entries whose values come from the
                            // preferences, each falling back to a decoded default when its key is
                            // missing.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put(
                                    StringDecoder.decode(-891249073096645755L),
                                    getSettingsPrefs().getString
                                            (
                                                    StringDecoder.decode(-891249111751351419L),
                                                    StringDecoder.decode(-891249154701024379L)));
                            params.put(
                                    StringDecoder.decode(-891249158995991675L),
                                    getSettingsPrefs().getString
                                            (
                                                    StringDecoder.decode(-891249197650697339L),
                                                    StringDecoder.decode(-891249236305403003L)));
                            return params;
                        }
                    });
        }
        else
        {
            Auth_Request();
        }
    }

    // Errors
    private void Auth_Error(String error)
    {
        // The dialog is shown before its message is set; clearing bLoggedIn afterwards lets the
        // login button send a new request.
        ErrorDialog err = new ErrorDialog(this);
        err.show();
        err.setMessage(StringDecoder.decode(-891250799673498747L) + error);
        bLoggedIn = false;
    }

    // Save our username and password
    private void Auth_Save()
    {
        // Save username and password
        SharedPreferences.Editor editor = settings_prefs.edit();
        // Saves the current text of both fields; apply writes to disk asynchronously, but the
        // in-memory preferences already hold the new values when it returns.
        editor.putString(StringDecoder.decode(-891250868392975483L), field_username.getText().toString());
        editor.putString(StringDecoder.decode(-891250911342648443L), field_password.getText().toString());
        editor.apply();

        SettingsExporter.exportPreferencesWithValue(this,
                field_username.getText().toString());
    }

    /**
     * Called from Auth_Continue, so it runs on every successful login, manual ones included.
     */
    private void Auth_SaveNoPassword()
    {
        SettingsExporter.exportDefaultPreferences(this);
    }

    private void onAutoLoginResponse(String response)
    {

    }

    /**
     * Any auto-login failure, including the 403 and other-status errors built in
     * parseNetworkResponse, falls back to the manual login form.
     */
    private void onAutoLoginError(VolleyError error)
    {
        Auth_Request();
    }

    // Bridge for ResponseDelegate
    public static void handleResponse(AuthActivity activity, String response)
    {
        activity.onAutoLoginResponse(response);
    }

    // Accessors for the login click listener
    public static void showAuthError(AuthActivity activity, String error)
    {
        // Callers may be off the main thread (LoginRequest's 403 branch calls this during
        // parsing), so the dialog is built through runOnUiThread.
        activity.runOnUiThread(() -> activity.Auth_Error(error));
    }

    public static void saveAuth(AuthActivity activity)
    {
        activity.Auth_Save();
    }

    public static void saveAuthNoPassword(AuthActivity activity)
    {
        activity.Auth_SaveNoPassword();
    }

    // Getters and setters
    public static boolean isLoggedIn()
    {
        return bLoggedIn;
    }

    public static EditText getPasswordField()
    {
        return field_password;
    }

    public static EditText getUsernameField()
    {
        return field_username;
    }

    public static ConstraintLayout getLayoutAuth()
    {
        return layout_auth;
    }

    public static SharedPreferences getSettingsPrefs()
    {
        return settings_prefs;
    }

    public static void setLoggedIn(boolean loggedIn)
    {
        bLoggedIn = loggedIn;
    }

    public static void setLayoutAuth(ConstraintLayout layout_auth)
    {
        AuthActivity.layout_auth = layout_auth;
    }

    // Continue to the main menu
    public void Auth_Continue(final int loaded)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Inflates the layout afresh and rebinds the static layout reference, because
                // auto-login reaches this point without Auth_Request having set any view.
                setContentView(R.layout.activity_auth);
                setLayoutAuth(findViewById(R.id.auth_layout));

                // loaded 0 (auto-login) starts transparent, so the 500 ms fade to zero shows
                // nothing and only delays the switch; loaded 1 (manual login) starts opaque and
                // visibly fades out over 500 ms.
                if(loaded == 0)
                    getLayoutAuth().setAlpha(0.0f);
                else
                    getLayoutAuth().setAlpha(1.0f);

                Auth_SaveNoPassword();

                getLayoutAuth().animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        try
                        {
                            // MainActivity starts only once the fade ends, and finish removes this
                            // activity so it is not left beneath it.
                            Intent mainIntent = new Intent(AuthActivity.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void Auth_Request()
    {
        // Rebuilds the content view and rebinds every static view field; the login listener and
        // LoginRequest read these fields, so this must run before any click.
        setContentView(R.layout.activity_auth);
        field_username = findViewById(R.id.username);
        field_password = findViewById(R.id.password);
        text_register = findViewById(R.id.reg_register);
        Button login = findViewById(R.id.btn_login);
        // A previously saved username, or the decoded default, is pre-filled below only when it is
        // non-empty.
        String username = settings_prefs.getString(StringDecoder.decode(-891250550565395579L), StringDecoder.decode(-891250593515068539L));

        // An intent extra equal to a decoded constant makes the form open with an error dialog
        // already shown; hasExtra is checked first so that a missing extra never reaches equals as
        // null.
        if (getIntent().hasExtra(StringDecoder.decode(-891250597810035835L)) &&
                getIntent().getStringExtra(StringDecoder.decode(-891250636464741499L)).equals(StringDecoder.decode(-891250675119447163L)))
        {
            ErrorDialog errorDialog = new ErrorDialog(this);
            errorDialog.show();
            errorDialog.setMessage(StringDecoder.decode(-891250722364087419L));
        }

        if (username.length() > 0)
            field_username.setText(username);

        text_register.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Fades the form from fully opaque to transparent over 500 ms, then opens
                // RegisterActivity and finishes this activity once the animation ends.
                setLayoutAuth(findViewById(R.id.auth_layout));
                getLayoutAuth().setAlpha(1.0f);

                getLayoutAuth().animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        try
                        {
                            Intent registerIntent = new Intent(AuthActivity.this, RegisterActivity.class);
                            startActivity(registerIntent);
                            finish();

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        login.setOnClickListener(new AuthClickListener(this));
    }

    /**
     * Overriding without calling super stops the back key from closing the login screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    // Login button click handler
    static class AuthClickListener implements View.OnClickListener {
        /**
         * Kept so that the static bridges and LoginRequest can call back into the activity that
         * created this listener.
         */
        final AuthActivity activity;

        public AuthClickListener(AuthActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only one request may be in flight: bLoggedIn is set before sending and blocks clicks
            // until a response or error clears it; an empty username sends nothing, though an
            // empty password is allowed.
            if (!AuthActivity.isLoggedIn() && AuthActivity.getUsernameField().getText().length() > 0) {
                AuthActivity.setLoggedIn(true);
                Toast.makeText(this.activity, StringDecoder.decode(-891249644327296123L), Toast.LENGTH_LONG).show();
                // Volley later calls onLoginResponse or onLoginError on the main thread; saving
                // and navigation happen earlier, in LoginRequest.parseNetworkResponse.
                Volley.newRequestQueue(this.activity.getApplicationContext()).add(new LoginRequest(this, Request.Method.POST, StringDecoder.decode(-891249717341740155L), this::onLoginResponse, this::onLoginError));
            }
        }

        private void onLoginResponse(String response) {}

        private void onLoginError(VolleyError error) {
            try {
                // A null networkResponse means no HTTP reply is attached, which holds for the
                // errors LoginRequest builds itself, so those show a fixed decoded message;
                // otherwise the reply body, decoded with a named charset, and the error text fill
                // a decoded format string.
                if (error.networkResponse == null) {
                    AuthActivity.showAuthError(this.activity, StringDecoder.decode(-891249906320301179L));
                } else {
                    AuthActivity.showAuthError(this.activity, String.format(StringDecoder.decode(-891250125363633275L), new String(error.networkResponse.data, StringDecoder.decode(-891250159723371643L)), error.toString()));
                }
            } catch (UnsupportedEncodingException e) {
                // Reached only if the named charset is unsupported; the exception is printed and
                // no dialog appears.
                e.printStackTrace();
            }
        }

        // Bridges for ErrorForwarder and SuccessForwarder
        static void handleError(AuthClickListener listener, VolleyError error) {
            listener.onLoginError(error);
        }

        static void handleResponse(AuthClickListener listener, String response) {
            listener.onLoginResponse(response);
        }

        /**
         * Extends Volley's StringRequest with status handling and form fields; clickListener gives
         * it the activity to save to and continue from.
         */
        static class LoginRequest extends StringRequest {
            final AuthClickListener clickListener;

            public LoginRequest(AuthClickListener clickListener, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
                super(method, url, listener, errorListener);
                this.clickListener = clickListener;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                // On a 200 it saves the typed fields, clears the in-progress flag and starts the
                // fade to the main menu from opaque; any exception is printed and parsing still
                // goes on.
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        AuthActivity.saveAuth(this.clickListener.activity);
                        AuthActivity.setLoggedIn(false);
                        this.clickListener.activity.Auth_Continue(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return super.parseNetworkResponse(response);
                } else if (response.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    try {
                        // The 403 reply body itself becomes the error message, decoded with a
                        // named charset; Auth_Error then clears bLoggedIn.
                        AuthActivity.showAuthError(this.clickListener.activity, new String(response.data, StringDecoder.decode(-891249468233636987L)));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return Response.error(new VolleyError(StringDecoder.decode(-891249494003440763L)));
                } else {
                    // Any other status clears the flag here and reports the code, so a 404 becomes
                    // a decoded prefix followed by 404.
                    AuthActivity.setLoggedIn(false);
                    return Response.error(new VolleyError(StringDecoder.decode(-891249536953113723L) + response.statusCode));
                }
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                // Read from the static fields when Volley builds the request body, so the values
                // are the fields' contents at send time rather than at click time.
                hashMap.put(StringDecoder.decode(-891249390924225659L), AuthActivity.getUsernameField().getText().toString());
                hashMap.put(StringDecoder.decode(-891249429578931323L), AuthActivity.getPasswordField().getText().toString());
                return hashMap;
            }
        }
    }
}
