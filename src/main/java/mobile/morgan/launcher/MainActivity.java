/*
 * Runs the launcher's home screen. onCreate applies fullscreen window flags, reads saved settings
 * from private preferences, builds the views and bottom-bar pages, clears matching folders under
 * external files, uploads a leftover log and sets Crashlytics keys. The play button checks for a
 * required file, validates the typed name and calls LaunchGame. A launch result of 1 leads to
 * checkFile, which either starts SAMP directly or fetches JSON whose link goes to checkIntegrity;
 * the verifier's result then starts SAMP or SplashActivity. Views, context, preferences and the
 * activity are kept in static fields, overwritten by each onCreate, and the public static bridge
 * methods forward to the private handlers.
 */
package mobile.morgan.launcher;

import app.net.ErrorToastListener;
import app.net.FileCheckResponseListener;
import app.net.FileVerifier;
import app.net.SettingsExporter;
import app.store.TaskCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.dialogs.ErrorDialog;

import app.strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.launcher.ui.pages_fragment.InformationPageFragment;
import mobile.morgan.launcher.ui.pages_fragment.ServersPageFragment;
import mobile.morgan.launcher.ui.pages_fragment.SettingsPageFragment;
import mobile.morgan.neonprogress.MaterialNeonProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import response.FileManagerListener;

import app.callbacks.ContactsResponseHandler;
import app.callback.RefreshCallback;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so the static getters and bridge methods can reach these views without an instance;
     * each onCreate replaces them with the newest activity's views.
     */
    private static Button StartGame;
    public static TextView logout;
    private static EditText Inputname;
    private static Context context;
    public static AppCompatActivity instance;
    private static ConstraintLayout layout_main;
    private static SharedPreferences settings_prefs;
    /**
     * Static, so the topic subscription in onCreate runs once per process rather than once per
     * activity instance, including after recreation.
     */
    private static boolean sendToken = false;
    private static boolean bStartGame = false;
    private RequestQueue requestQueue;
    private TextView main_loading_text;
    private MaterialNeonProgressBar main_loading;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long quit_time = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Hides the navigation and status bars before super.onCreate and setContentView run.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Display cutout modes exist only from API 28; on older versions the window keeps its
        // default cutout handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams window_mgr_params = getWindow().getAttributes();
            window_mgr_params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(window_mgr_params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(savedInstanceState);
        // Kept in a static field so getSettingsPrefs and the listeners below share the same
        // preferences object.
        settings_prefs = getSharedPreferences(StringDecoder.decode(-891252745293683835L), Context.MODE_PRIVATE);
        String SavedName = settings_prefs.getString(StringDecoder.decode(-891252783948389499L), StringDecoder.decode(-891252826898062459L));
        // Both flags are read once here and captured by the click listeners, so changes made later
        // in settings take effect only after the activity is recreated.
        Boolean usemod = settings_prefs.getBoolean(StringDecoder.decode(-891252831193029755L), false);
        Boolean checkHardware = settings_prefs.getBoolean(StringDecoder.decode(-891252861257800827L), false);

        setContentView(R.layout.activity_main);

        requestQueue = Volley.newRequestQueue(this);

        String server = StringDecoder.decode(-891252899912506491L);
        // The server label shown in main_cliinfo switches to a second value when the usemod flag
        // is set.
        if (usemod) {
            server = StringDecoder.decode(-891252904207473787L);
        }
        TextView username = findViewById(R.id.username);
        username.setText(SavedName);
        TextView main_cliinfo = findViewById(R.id.main_cliinfo);
        // The decoded format takes two arguments: the chosen server value and a second decoded
        // value.
        main_cliinfo.setText(String.format(StringDecoder.decode(-891253011581656187L), server,StringDecoder.decode(-891253033056492667L)));

        layout_main = findViewById(R.id.layout_main);

        main_loading_text = findViewById(R.id.main_loading_text);
        main_loading = findViewById(R.id.main_loading);
        main_loading_text.setVisibility(View.GONE);
        main_loading.setVisibility(View.GONE);

        // Starts fully transparent and fades in over 500 ms; the listener's end callback does
        // nothing.
        layout_main.setAlpha(0.0f);
        layout_main.animate().alpha(1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        // Static context used later by checkFile and checkIntegrity to start SAMP.
        context = this;

        // mkdir creates only the last level, so SettingsExporter.storageRoot must already exist for
        // this to succeed.
        File folder = new File(SettingsExporter.storageRoot, StringDecoder.decode(-891253067416231035L));
        if (!folder.exists()) {
            folder.mkdir();
        }

        // Only direct child directories whose names start with the decoded prefix are removed,
        // with all their contents; plain files at this level are left.
        File dir = new File(getExternalFilesDir(StringDecoder.decode(-891253101775969403L)).toString());
        for (File file : dir.listFiles()) {
            if (file.isDirectory())
                if (file.getName().startsWith(StringDecoder.decode(-891253131840740475L))) {
                    deleteRecursive(file);
                }
        }
        // The thread only posts a Runnable back to the UI thread, so the uploadLog call and the
        // file delete both run on the main thread.
        Thread logUploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File logpath = new File(SettingsExporter.storageRoot, StringDecoder.decode(-891251727386434683L));
                        if (logpath.exists()) {
                            Log.i(StringDecoder.decode(-891251826170682491L),StringDecoder.decode(-891251877710290043L));
                            String logFilePath = SettingsExporter.storageRoot + StringDecoder.decode(-891251924954930299L);
                            String uploadUrl = StringDecoder.decode(-891252028034145403L);
                            try {
                                LogUploader.uploadLog(logFilePath, uploadUrl, usemod, SavedName);
                                // The log is deleted only when uploadLog returns without an
                                // IOException; on failure it stays and is checked again on the
                                // next onCreate.
                                logpath.delete();
                            } catch (IOException e) {
                                Log.i(StringDecoder.decode(-891252225602641019L),e.getMessage());
                            }
                        }
                    }
                });
            }
        });
        logUploadThread.start();

        if (!sendToken) {
            sendToken = true;
            FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(-891253140430675067L)).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                }
            });
        }

        Inputname = findViewById(R.id.Inputname);
        Inputname.setText(SavedName);

        StartGame = findViewById(R.id.btn_playgame);

        logout = findViewById(R.id.logout);

        instance = this;

        // The home screen's pages: the bottom bar switches the page shown in main_page
        BottomNavigationView pages = findViewById(R.id.main_pages_nav);
        // Returning true from showPage makes the tapped item show as selected.
        pages.setOnItemSelectedListener(item -> showPage(item.getItemId()));
        // After recreation the fragment manager restores the previous page, so the default
        // information page is added only on a fresh start.
        if (savedInstanceState == null) {
            showPage(R.id.page_information);
        }

        // Crashlytics custom keys take the flags as the strings "true" or "false".
        HashMap<String, String> crashKeys = new HashMap<String, String>();
        crashKeys.put(StringDecoder.decode(-891253183380348027L),  Boolean.toString(usemod));
        crashKeys.put(StringDecoder.decode(-891253213445119099L),  Boolean.toString(checkHardware));

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        for (String key : crashKeys.keySet()) {
            crashlytics.setCustomKey(key, crashKeys.get(key));
        }

        // Saves the current input name and a second decoded value, exports preferences with the
        // name, then opens AuthActivity and finishes this activity so back does not return here.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                SharedPreferences.Editor editor = settings_prefs.edit();
                editor.putString(StringDecoder.decode(-891252277142248571L), Inputname.getText().toString());
                editor.putString(StringDecoder.decode(-891252320091921531L), StringDecoder.decode(-891252358746627195L));
                editor.apply();
                StringDecoder.decode(-891252363041594491L);
                SettingsExporter.exportPreferencesWithValue(MainActivity.instance, Inputname.getText().toString());
                Intent authIntent = new Intent(MainActivity.this, AuthActivity.class);
                MainActivity.this.startActivity(authIntent);
                MainActivity.this.finish();
            }
        });

        // Long press repeats the required-file check but skips the name check and LaunchGame,
        // going straight to checkFile.
        StartGame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                File requiredFile = new File(getExternalFilesDir(StringDecoder.decode(-891252367336561787L)), StringDecoder.decode(-891252397401332859L));
                if (!requiredFile.exists()) {
                    ErrorDialog errorDialog = new ErrorDialog(MainActivity.this);
                    errorDialog.show();
                    errorDialog.setMessage(StringDecoder.decode(-891252457530875003L));
                    // commit() clears every saved setting synchronously before the listener
                    // returns, unlike apply() used in the logout listener.
                    settings_prefs.edit().clear().commit();
                } else {
                    v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                    runCheckFile(MainActivity.this);
                }
                return true;
            }
        });

        StartGame.setOnClickListener(v -> {
            if (!new File(getExternalFilesDir(StringDecoder.decode(-891255120410598523L)), StringDecoder.decode(-891255150475369595L)).exists()) {
                ErrorDialog errorDialog = new ErrorDialog(MainActivity.this);
                errorDialog.show();
                errorDialog.setMessage(StringDecoder.decode(-891255210604911739L));
                settings_prefs.edit().clear().commit();
            } else {
                v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);

                // A name failing isRPNamePattern is still accepted if it equals one decoded value;
                // otherwise a non-cancelable dialog shows the name and its button only closes it,
                // so nothing launches.
                if (!isRPNamePattern(Inputname.getText().toString()) && !Inputname.getText().toString().equals(StringDecoder.decode(-891255498367720571L))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setMessage(String.format(StringDecoder.decode(-891255567087197307L), Inputname.getText().toString()))
                            .setPositiveButton(StringDecoder.decode(-891256172677586043L), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    // With usemod set, the launch waits until the user confirms the dialog; it
                    // cannot be dismissed by back or an outside touch.
                    if (usemod) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                                .setMessage(String.format(StringDecoder.decode(-891256194152422523L)))
                                .setPositiveButton(StringDecoder.decode(-891256868462287995L), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        MainActivity.this.LaunchGame(1);
                                    }
                                }).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } else {
                        // When checkHardware is on, the first two characters of Build.HARDWARE are
                        // compared with two decoded values; the length checks stop substring from
                        // throwing on shorter strings. For "ab12", substring(0, 2) is "ab". Both
                        // dialog buttons call LaunchGame(1), so the dialog only informs.
                        if (checkHardware && ((Build.HARDWARE.length() >= 2 && Build.HARDWARE.substring(0, 2).equals(StringDecoder.decode(-891256889937124475L))) || (Build.HARDWARE.length() >= 2 && Build.HARDWARE.substring(0, 2).equals(StringDecoder.decode(-891256902822026363L))))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this)
                                    .setMessage(String.format(StringDecoder.decode(-891256915706928251L)))
                                    .setPositiveButton(StringDecoder.decode(-891257645851368571L), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LaunchGame(1);
                                        }
                                    })
                                    .setNegativeButton(StringDecoder.decode(-891257680211106939L), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LaunchGame(1);
                                        }
                                    }).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        } else {
                            LaunchGame(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * If the decoded file exists under storageRoot, SAMP starts at once with one extra and this
     * activity finishes; otherwise a GET for JSON is queued, with FileManagerListener and
     * TaskCallback(10) handling the response and error.
     */
    private void checkFile() {
        File filePath = new File(SettingsExporter.storageRoot, StringDecoder.decode(-891253728841194619L));
        if (filePath.exists()) {
            Intent intent = new Intent(context, SAMP.class);
            intent.putExtra(StringDecoder.decode(-891253754610998395L), StringDecoder.decode(-891253896344919163L));
            context.startActivity(intent);
            finish();
            return;
        } else {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    StringDecoder.decode(-891254038078839931L),
                    null,
                    new FileManagerListener(this),
                    new TaskCallback(10, this)
            );
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * Shows the loading text and progress bar, then fetches JSON from link;
     * FileCheckResponseListener gets a path under storageRoot plus the callback, and
     * ErrorToastListener gets the same callback.
     */
    private void checkIntegrity(String link) {
        main_loading_text.setVisibility(View.VISIBLE);
        main_loading.setVisibility(View.VISIBLE);
        FileVerifier.VerifyCallback callback = new FileVerifier.VerifyCallback() {
            @Override
            public void onError(Exception exception) {
                // onError only logs; it does not hide the loading views or navigate anywhere.
                Log.e(StringDecoder.decode(-891251602832383099L), StringDecoder.decode(-891251632897154171L), exception);
            }

            @Override
            public void onProgress(int checked, int total) {
                // Wrapped in runOnUiThread so the label is updated on the main thread whichever
                // thread reports progress; checked 3 of total 10 gives "3", a decoded separator,
                // then "10".
                runOnUiThread(() -> MainActivity.getMainLoadingText(MainActivity.this).setText(checked + StringDecoder.decode(-891251718796500091L) + total));
            }

            @Override
            public void onResult(boolean success) {
                // A false result fades the layout out over 500 ms and starts SAMP with a different
                // extra than checkFile's direct path; true starts SplashActivity. Either way this
                // activity finishes.
                if (!success) {
                    MainActivity.getLayoutMain().setAlpha(1.0f);
                    MainActivity.getLayoutMain().animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                Intent intent = new Intent(context, SAMP.class);
                                intent.putExtra(StringDecoder.decode(-891251319364541563L), StringDecoder.decode(-891251461098462331L));
                                context.startActivity(intent);
                                MainActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.finish();
                }
            }
        };
        requestQueue.add(
                new JsonObjectRequest(
                        Request.Method.GET,
                        link,
                        null,
                        new FileCheckResponseListener(SettingsExporter.storageRoot + StringDecoder.decode(-891254270007073915L), callback),
                        new ErrorToastListener(this, callback)
                )
        );
    }
    /**
     * These public static methods forward to private instance handlers, giving code in other
     * packages access to them.
     */
    public static void checkIntegrityFromJson(MainActivity mainActivity, JSONObject response) {
        mainActivity.integrityFromJson(response);
    }
    public static void handleLaunchResult(MainActivity mainActivity, String response) {
        mainActivity.launchResult(response);
    }
    public static void showLaunchError(MainActivity mainActivity, VolleyError error) {
        mainActivity.launchError(error);
    }
    public static void showCheckFileError(MainActivity mainActivity, VolleyError error) {
        mainActivity.checkFileError(error);
    }
    public static TextView getMainLoadingText(MainActivity from) {
        return from.main_loading_text;
    }



    /**
     * The response body must parse as a whole integer: "1" calls checkFile, 0 and 2 each show
     * their own error dialog, and any other number does nothing. Non-numeric text such as " 1"
     * throws NumberFormatException, which is caught and shown with its message appended.
     */
    private void launchResult(String response) {
        try {
            Integer type = Integer.valueOf(response);
            switch (type) {
                case 0:
                    ErrorDialog errorDialog_unk = new ErrorDialog(this);
                    errorDialog_unk.show();
                    errorDialog_unk.setMessage(StringDecoder.decode(-891254566359817339L));
                    break;
                case 1:
                    checkFile();
                    break;
                case 2:
                    ErrorDialog errorDialog = new ErrorDialog(this);
                    errorDialog.show();
                    errorDialog.setMessage(StringDecoder.decode(-891254695208836219L));
                    break;
            }
        } catch (Exception e) {
            ErrorDialog exceptionDialog = new ErrorDialog(this);
            exceptionDialog.show();
            exceptionDialog.setMessage(StringDecoder.decode(-891255025921318011L) + e.getMessage());
        }
    }

    /**
     * If the VolleyError has no message, string concatenation appends the text "null" to the
     * dialog message.
     */
    private void launchError(VolleyError error) {
        final String message = error.getMessage();

        ErrorDialog errorDialog = new ErrorDialog(this);
        errorDialog.show();
        errorDialog.setMessage(StringDecoder.decode(-891254450395700347L) + message);
    }

    /**
     * Reads one decoded key from the JSON and passes its string value as the link; a missing key
     * throws JSONException, which is only printed, so no request is made and nothing is shown.
     */
    private void integrityFromJson(JSONObject response) {
        try {
            checkIntegrity(response.getString(StringDecoder.decode(-891254390266158203L)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the stack trace and shows a short toast; the user gets no dialog and may retry.
     */
    private void checkFileError(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this, StringDecoder.decode(-891254304366812283L), Toast.LENGTH_SHORT).show();
    }

    public static void runCheckFile(MainActivity mAct) {
        mAct.checkFile();
    }


    /**
     * Compiles the pattern on every call; matches() requires the whole name to fit the pattern,
     * not just part of it.
     */
    public static final boolean isRPNamePattern(String name) {
        Pattern pattern;
        pattern = Pattern.compile(StringDecoder.decode(-891253535567666299L));
        return pattern.matcher(name).matches();
    }

    public static EditText getInputname() {
        return Inputname;
    }

    public static Context getContext(){
        return context;
    }

    public static ConstraintLayout getLayoutMain(){
        return layout_main;
    }

    public static SharedPreferences getSettingsPrefs(){
        return settings_prefs;
    }

    /**
     * Builds a new request queue on the application context for each call, separate from the
     * activity's requestQueue. The three-argument StringRequest constructor sends a GET;
     * RefreshCallback and ContactsResponseHandler, both given 6, handle the response and the
     * error.
     */
    public void LaunchGame( int cleo_mode) {
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        requestQueue.add(
                new StringRequest(
                        StringDecoder.decode(-891253252099824763L),
                        new RefreshCallback(6, this),
                        new ContactsResponseHandler(6, this)
                )
        );

    }

    /**
     * Page ids other than servers and settings fall through to InformationPageFragment; every
     * selection builds a new fragment and replaces the one in main_page.
     */
    private boolean showPage(int pageId) {
        Fragment page = pageId == R.id.page_servers ? new ServersPageFragment()
                : pageId == R.id.page_settings ? new SettingsPageFragment() : new InformationPageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page, page).commit();
        return true;
    }

    public void ShowError(String message) {
        ErrorDialog errorDialog = new ErrorDialog(this);
        errorDialog.show();
        errorDialog.setMessage(message);
    }


    /**
     * Children are deleted before their directory because File.delete fails on a directory that is
     * not empty.
     */
    public void deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children)
                deleteRecursive(child);

        }
        dir.delete();
    }

    @Override
    public void onBackPressed() {
        quitApp();
    }

    /**
     * Back exits only when pressed again within 2000 ms of the last toast. For example, a press at
     * 10000 ms shows the toast; a press at 11500 ms (difference 1500) finishes; a press at 12500
     * ms (difference 2500) shows the toast again and resets the time. A difference of exactly 2000
     * finishes.
     */
    public void quitApp() {
        if ((System.currentTimeMillis() - this.quit_time) > 2000) {
            Toast.makeText(this, StringDecoder.decode(-891253638646881403L), Toast.LENGTH_LONG).show();
            this.quit_time = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }
}
