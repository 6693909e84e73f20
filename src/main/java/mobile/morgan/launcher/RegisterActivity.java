/*
 * Shows the registration screen and sends the sign-up form to a server with Volley. onCreate binds
 * the views into static fields, which the listeners and static getters read, hides the code field
 * and places the register button under the password field. When the username field loses focus, a
 * name matching isRPNamePattern reveals the code field and moves the button under it; an empty
 * field that gains focus offers a dialog that can fetch a name from the server. The register
 * button posts username, password and code, and the shared bRegister flag allows only one request
 * at a time. On HTTP 200 the username is saved and AuthActivity opens; other outcomes show an
 * error dialog.
 */
package mobile.morgan.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.strings.StringDecoder;

import app.dialogs.ErrorDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.net.SettingsExporter;

import mobile.morgan.game.R;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Static references are replaced on each onCreate, so the static getters and
     * applyRegisterConstraint always see whatever the latest instance stored.
     */
    private static SharedPreferences settings_prefs;
    private static TextView reg_video;
    private static TextView login_login;
    private static EditText reg_username;
    private static EditText reg_password;
    private static EditText reg_code;
    private static Button btn_register;
    private static ConstraintLayout layout_reg;
    /**
     * Set true when a POST is queued and back to false on every response or error path; while it
     * is true the register button sends nothing, so repeated taps during a request are ignored.
     */
    private static boolean bRegister = false;

    public static boolean isRegistering() { return bRegister; }

    public static ConstraintLayout getLayoutReg() { return layout_reg; }

    /**
     * Uses matches(), so the whole username must fit the pattern, not just part of it; the pattern
     * is compiled again on every call.
     */
    public static final boolean isRPNamePattern(String name) {
        return Pattern.compile(StringDecoder.decode(-891260888551677051L)).matcher(name).matches();
    }

    public static EditText getRegCode() {
        return reg_code;
    }

    public static EditText getRegPassword() { return reg_password; }

    public static EditText getRegUsername() {
        return reg_username;
    }

    public static void setRegistering(boolean registering) {
        bRegister = registering;
    }

    /**
     * Moves btn_register under reg_password for state 1, or under reg_code for any other state, by
     * cloning the current constraints, changing three connections and applying them back. It must
     * run after setContentView, because it looks up layout_reg.
     */
    private void updateRegisterConstraint(int state) {
        ConstraintLayout constraintLayout;
        ConstraintSet constraintSet;

        // Converts a 12 dp top gap to pixels so the spacing is the same on every screen density,
        // e.g. 12 * 2.75 = 33 px.
        int margin_top = dpToPx(12, this);
        int ref_id = 0;
        int result_id = 0;

        switch(state) {
            // HIDE REG CODE
            case 1:
                constraintLayout = findViewById(R.id.layout_reg);
                constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                ref_id = R.id.reg_password;
                result_id = R.id.reg_password;
                break;
            // SHOW REG CODE
            default:
                constraintLayout = findViewById(R.id.layout_reg);
                constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                ref_id = R.id.reg_code;
                result_id = R.id.reg_code;
                break;
        }

        // Tying both START and END to the anchor's edges centres the button horizontally within
        // the anchor's width.
        constraintSet.connect(R.id.btn_register, ConstraintSet.START, result_id, ConstraintSet.START, 0);
        constraintSet.connect(R.id.btn_register, ConstraintSet.END, result_id, ConstraintSet.END, 0);

        constraintSet.connect(R.id.btn_register, ConstraintSet.TOP, ref_id, ConstraintSet.BOTTOM, margin_top);
        constraintSet.setMargin(R.id.btn_register, ConstraintSet.TOP, margin_top);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * The dialog is shown before its message is set. Volley delivers listener callbacks on the
     * main thread and can call this directly, while parseNetworkResponse posts it with
     * runOnUiThread.
     */
    public void Register_Error(String error) {
        ErrorDialog errorDialog = new ErrorDialog(this);
        errorDialog.show();
        errorDialog.setMessage(error);
    }

    /**
     * Writes the entered username and a second fixed value with apply(), which saves in the
     * background, then passes the username to SettingsExporter. It depends on onCreate having set
     * settings_prefs and reg_username.
     */
    public void Register_Save() {
        SharedPreferences.Editor preferencesEditor = settings_prefs.edit();
        preferencesEditor.putString(StringDecoder.decode(-891261017400695931L), reg_username.getText().toString());
        preferencesEditor.putString(StringDecoder.decode(-891261060350368891L), StringDecoder.decode(-891261099005074555L));
        preferencesEditor.apply();

        String username = reg_username.getText().toString();
        StringDecoder.decode(-891261103300041851L);
        SettingsExporter.exportPreferencesWithValue(this, username);
    }

    /**
     * Scales by the display density and rounds to the nearest pixel: 12 dp at density 1.5 gives 18
     * px, and at 2.625 gives 31.5, which rounds to 32.
     */
    public int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hides the navigation and status bars before the content view is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // On Android 9 and later, lets the window draw into the display cutout on the short edges
        // and lay out beyond the screen bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        super.onCreate(savedInstanceState);

        // Must be assigned here, before any listener can reach Register_Save.
        settings_prefs = getSharedPreferences(StringDecoder.decode(-891260849896971387L), Context.MODE_PRIVATE);

        setContentView(R.layout.activity_register);
        layout_reg = findViewById(R.id.layout_reg);

        reg_username = findViewById(R.id.reg_username);
        reg_password = findViewById(R.id.reg_password);
        reg_code = findViewById(R.id.reg_code);
        btn_register = findViewById(R.id.btn_register);
        login_login = findViewById(R.id.login_login);
        reg_video = findViewById(R.id.reg_video);

        reg_video.setPaintFlags(reg_video.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The code field starts hidden, and state 1 keeps the button under the password field to
        // match.
        reg_code.setVisibility(View.INVISIBLE);
        updateRegisterConstraint(1);

        reg_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(StringDecoder.decode(-891257740340649083L));
                browserIntent.setData(Uri.parse(StringDecoder.decode(-891257856304766075L)));

                // The link is limited to one package; without an activity there that handles it,
                // the tap does nothing.
                browserIntent.setPackage(StringDecoder.decode(-891258002333654139L));

                // A missing handler throws ActivityNotFoundException, which is only printed, so
                // the screen stays open.
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.CONFIRM);

                // Alpha is reset to 1 first, so the 500 ms fade always starts from fully visible.
                layout_reg.setAlpha(1f);
                layout_reg.animate().alpha(0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            Intent mainIntent = new Intent(RegisterActivity.this, AuthActivity.class);
                            startActivity(mainIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Gaining focus with an empty field offers the name dialog; losing focus checks the name
        // and toggles the code field and the button position to match.
        reg_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getRegUsername().getText().length() == 0) {
                        String info_desc = String.format(StringDecoder.decode(-891258307276332155L));
                        Dialog dialog = new AlertDialog.Builder(RegisterActivity.this)
                                .setMessage(info_desc)
                                .setPositiveButton(StringDecoder.decode(-891258534909598843L), new DialogInterface.OnClickListener() {
                                    // The positive button only closes the dialog and leaves the
                                    // field empty.
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setNegativeButton(StringDecoder.decode(-891258569269337211L), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Fill the username from the server response and show the code field
                                        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(StringDecoder.decode(-891258118297771131L), response -> {
                                            // The two-argument StringRequest sends a GET. Any
                                            // exception while filling the form is swallowed, and
                                            // network errors are ignored, so a failed fetch leaves
                                            // the form unchanged.
                                            try {
                                                getRegUsername().setText(response);
                                                getRegCode().setVisibility(View.VISIBLE);
                                                applyRegisterConstraint(RegisterActivity.this ,2);
                                            } catch (Exception e) {
                                            }
                                        },
                                        error -> {
                                        }));
                                    }
                                })
                                .create();
                        // Neither the back button nor a touch outside closes the dialog, so the
                        // user must choose one of the two buttons.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    // A name that fails the pattern hides the code field, moves the button back
                    // under the password and shows the name in an error dialog; a matching name
                    // reveals the code field and moves the button under it.
                    if (!isRPNamePattern(getRegUsername().getText().toString())) {
                        getRegCode().setVisibility(View.INVISIBLE);
                        applyRegisterConstraint(RegisterActivity.this , 1);

                        String info_desc = String.format(StringDecoder.decode(-891258629398879355L), getRegUsername().getText().toString());
                        Register_Error(info_desc);
                    }
                    else {
                        getRegCode().setVisibility(View.VISIBLE);
                        applyRegisterConstraint(RegisterActivity.this ,2);
                    }
                }
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; otherwise the tap does nothing and shows no
                // message.
                if (getRegUsername().getText().length() > 0 &&
                    getRegPassword().getText().length() > 0 &&
                    getRegCode().getText().length() > 0)
                {
                    // The focus-loss check shows an error but does not block the button, so the
                    // name is checked again before anything is sent.
                    if (!isRPNamePattern(getRegUsername().getText().toString())) {
                        String info_desc = String.format(StringDecoder.decode(-891259595766520955L), getRegUsername().getText().toString());
                        Register_Error(info_desc);
                        return;
                    }

                    // The flag is set before the request is queued, so a second tap in the
                    // meantime falls through without sending.
                    if (!isRegistering()) {
                        setRegistering(true);

                        Toast.makeText(RegisterActivity.this, StringDecoder.decode(-891260201356909691L), Toast.LENGTH_LONG).show();

                        // The success listener is empty, because all handling of HTTP 200 happens
                        // in parseNetworkResponse.
                        StringRequest request = new StringRequest(Request.Method.POST, StringDecoder.decode(-891260274371353723L), response -> {

                        }, error -> {
                            // Clears the flag, then shows a generic message when no response body
                            // is available, or a prefix followed by the body decoded with a named
                            // charset; an unsupported charset name only prints the exception.
                            try {
                                setRegistering(false);
                                if (error.networkResponse == null || error.networkResponse.data == null)
                                    Register_Error(StringDecoder.decode(-891260476234816635L));
                                else
                                    Register_Error(StringDecoder.decode(-891260759702658171L) + new String(error.networkResponse.data, StringDecoder.decode(-891260824127167611L)));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }) {

                            // Runs on Volley's worker thread before delivery. On 200 it saves the
                            // username, clears the flag, opens AuthActivity with an extra,
                            // finishes this activity, and then lets StringRequest parse the body
                            // for the empty success listener.
                            @Override
                            public Response<String> parseNetworkResponse(NetworkResponse response) {
                                int response_code = response.statusCode;
                                if (response_code == HttpURLConnection.HTTP_OK) {
                                    try {
                                        Register_Save();
                                        setRegistering(false);
                                        Intent loginIntent = new Intent(RegisterActivity.this, AuthActivity.class);
                                        loginIntent.putExtra(StringDecoder.decode(-891259333773515899L), StringDecoder.decode(-891259372428221563L));
                                        RegisterActivity.this.startActivity(loginIntent);
                                        RegisterActivity.this.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return super.parseNetworkResponse(response);
                                }

                                // Every status other than 200 clears the flag here and returns
                                // Response.error, which sends the result to the error listener
                                // above.
                                setRegistering(false);
                                if (response_code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                                    try {
                                        // The body is decoded here and shown through
                                        // runOnUiThread, because this method is not running on the
                                        // main thread.
                                        String body = new String(response.data, StringDecoder.decode(-891259419672861819L));
                                        runOnUiThread(() -> Register_Error(body));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // Errors built from a message alone carry no networkResponse,
                                    // so for these the error listener also shows its generic
                                    // message.
                                    VolleyError networkError = new VolleyError(StringDecoder.decode(-891259445442665595L));
                                    return Response.error(networkError);
                                }

                                // Any other status gives an error whose message is a fixed prefix
                                // followed by the numeric code, e.g. the prefix followed by 500.
                                VolleyError networkError = new VolleyError(StringDecoder.decode(-891259488392338555L) + response_code);
                                return Response.error(networkError);
                            }

                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put(StringDecoder.decode(-891259234989268091L), getRegUsername().getText().toString());
                                params.put(StringDecoder.decode(-891259273643973755L), getRegPassword().getText().toString());
                                params.put(StringDecoder.decode(-891259312298679419L), getRegCode().getText().toString());
                                return params;
                            }
                        };

                        // Each registration attempt creates a new request queue for its single
                        // request.
                        Volley.newRequestQueue(getApplicationContext()).add(request);
                    }
                }
            }
        });
    }

    /**
     * Static entry that lets the listeners reach the private updateRegisterConstraint on a given
     * instance; state 1 anchors the button under the password, and any other state under the code.
     */
    public static void applyRegisterConstraint(RegisterActivity mActivity, int state) {
        mActivity.updateRegisterConstraint(state);
    }
}
