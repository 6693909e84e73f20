/*
 * Runs the launch sequence. After a 3-second delay it checks three runtime permissions and asks
 * for them if any is missing; startApp then binds UpdateService and removes matching folders under
 * the app's external files directory. Once the service connects, checkUpdate sends message 0 with
 * a reply Messenger, and IncomingHandler drives the rest: a reply of 4 may send 5 or 4 back, and a
 * reply of 5 either opens UpdateActivity or fades the layout out and opens AuthActivity. A
 * GLSurfaceView renderer reads the GPU renderer name once to choose a pack label saved to
 * preferences. Pressing back twice within 2 seconds closes the screen.
 */
package mobile.morgan.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.strings.StringDecoder;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import mobile.morgan.game.R;

public class SplashActivity extends AppCompatActivity implements GLSurfaceView.Renderer {

    private static ConstraintLayout layout_splash;
    /**
     * All three must be granted for checkAllPermissions to pass, and the whole array is requested
     * at once with request code 1.
     */
    private final String[] permissions = { StringDecoder.decode(-891261219264158843L), StringDecoder.decode(-891261395357817979L), StringDecoder.decode(-891261575746444411L) };

    /**
     * Set when UpdateService connects and cleared when it disconnects; checkUpdate and
     * IncomingHandler send through it, so they depend on the connection being up.
     */
    public Messenger mService;
    /**
     * Set as replyTo on every outgoing message, so the service's answers arrive in mInHandler.
     */
    public Messenger mMessenger;
    public IncomingHandler mInHandler;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The first update check starts only after the binding succeeds, because it needs
            // mService.
            mService = new Messenger(service);
            checkUpdate();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg) {
            mService = null;
        }
    };

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long quit_time = 0;

    /**
     * Static helpers that let the delayed Runnable in onCreate reach the private permission and
     * start methods.
     */
    public static boolean checkAllPermissions(SplashActivity splashActivity) {
        return  splashActivity.isAllPermissionsGranted();
    }

    public static void askPermissions(SplashActivity splashActivity) {
        splashActivity.requestPermissions();
    }

    public static void launchApp(SplashActivity splashActivity) {
        splashActivity.startApp();
    }

    /**
     * Returns false at the first permission that is not granted, and true only when all three are
     * granted.
     */
    private boolean isAllPermissionsGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both a missing ConnectivityManager and having no active network count as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(StringDecoder.decode(-891262009538141307L));
        NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return netInfo != null && netInfo.isConnected();
    }

    public static ConstraintLayout getLayoutSplash() { return layout_splash; }

    private void requestPermissions() {
        // Request code 1 is the only code that onRequestPermissionsResult acts on.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running; the update check itself
     * starts from onServiceConnected, not here.
     */
    private void startApp() {
        Intent updateFetchIntent = new Intent(this, UpdateService.class);
        bindService(updateFetchIntent, mConnection, Context.BIND_AUTO_CREATE);

        /* Delete directories whose names start with the given prefix */
        File folder = new File(getExternalFilesDir(StringDecoder.decode(-891261760430038139L)).toString());
        File[] fList = folder.listFiles();
        // Only directories with the prefix are removed; plain files with the same prefix are kept.
        for (File file : fList) {
            if (file.isDirectory() && file.getName().startsWith(StringDecoder.decode(-891261790494809211L)))
                deleteRecursive(file);
        }
    }

    /**
     * When offline, it shows a toast and stops, so no message goes to the service. Otherwise it
     * sends what=0 with mMessenger as the reply target.
     */
    public void checkUpdate() {
        if (!isOnline()) {
            Toast.makeText(this, StringDecoder.decode(-891261906458926203L), Toast.LENGTH_LONG).show();
            return;
        }

        Message m = Message.obtain(null, 0);
        m.replyTo = mMessenger;
        try { mService.send(m); } catch (RemoteException e) { e.printStackTrace(); }
    }

    /**
     * Deletes depth first, removing children before their parent, because File.delete only removes
     * a directory that is already empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    @Override
    public void onBackPressed() {
        quitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Allow all operations on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        layout_splash = findViewById(R.id.layout_splash);

        // The surface is used to get a GL context; making this activity the renderer means
        // onSurfaceCreated runs on the GL thread.
        GLSurfaceView glSurfaceView = findViewById(R.id.glArchDetectSurface);
        glSurfaceView.setRenderer(this);

        // Created on the main thread, so the service's replies are handled there and can touch
        // views.
        mInHandler = new IncomingHandler();
        mMessenger = new Messenger(mInHandler);

        TextView infoView = findViewById(R.id.splash_cliinfo);
        String buildInfo = String.format(StringDecoder.decode(-891261713185397883L), StringDecoder.decode(-891261726070299771L));
        infoView.setText(buildInfo);

        // After 3000 ms, starts at once if every permission is already granted, otherwise asks for
        // them; a grant then reaches startApp through onRequestPermissionsResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkAllPermissions(SplashActivity.this)) {
                    SplashActivity.launchApp(SplashActivity.this);
                }
                else
                    SplashActivity.askPermissions(SplashActivity.this);
            }
        }, 3000);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) return;

        // Only grantResults[0] is checked, so startApp depends on the first of the three
        // permissions alone; an empty result array shows the toast.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this,StringDecoder.decode(-891261799084743803L), Toast.LENGTH_LONG).show();
            return;
        }

        startApp();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * Runs on the GL thread. It compares the lowercased renderer string with three fixed
     * substrings in order: the first match chooses the pack, and no match falls back to a default.
     * The choice is saved with apply().
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        String gpu_rend = gl.glGetString(GL10.GL_RENDERER);
        Log.i(StringDecoder.decode(-891262065372716155L), gpu_rend);
        String pack = null;

        // Locale.ROOT keeps the lowercasing the same whatever the device language is.
        if (gpu_rend.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(-891262104027421819L)))
            pack = StringDecoder.decode(-891262125502258299L);
        else if (gpu_rend.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(-891262146977094779L)))
            pack = StringDecoder.decode(-891262181336833147L);
        else if (gpu_rend.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(-891262215696571515L)))
            pack = StringDecoder.decode(-891262245761342587L);
        else    // Default
            pack = StringDecoder.decode(-891262275826113659L);

        Log.i(StringDecoder.decode(-891262297300950139L), pack);

        SharedPreferences.Editor editor = getSharedPreferences(StringDecoder.decode(-891262314480819323L), MODE_PRIVATE).edit();
        editor.putString(StringDecoder.decode(-891262353135524987L), pack);
        editor.apply();
    }

    /**
     * A press more than 2000 ms after the last toast shows the toast again and restarts the
     * window; a press within 2000 ms finishes. E.g. presses at 10000 and 11500 ms: the first shows
     * the toast and the second closes the screen.
     */
    public void quitApp() {
        if ((System.currentTimeMillis() - quit_time) > 2000) {
            Toast.makeText(this, StringDecoder.decode(-891262370315394171L), Toast.LENGTH_LONG).show();
            quit_time = System.currentTimeMillis();
        }
        else
            finish();
    }

    /**
     * Handles replies from UpdateService on the main thread; message codes other than 4 and 5 are
     * ignored.
     */
    public final class IncomingHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 4:
                    // update based on msg.getData();
                    UpdateActivity.UpdateStatus updateStatus = UpdateActivity.UpdateStatus.valueOf(msg.getData().getString(StringDecoder.decode(-891261107595009147L), StringDecoder.decode(-891261137659780219L)));
                    // Undefined asks the service with what=5 and CheckUpdate with what=4; any
                    // other status sends nothing.
                    if (updateStatus == UpdateActivity.UpdateStatus.Undefined) {
                        Message m = Message.obtain(null, 5);
                        m.replyTo = mMessenger;
                        try {
                            mService.send(m);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (updateStatus == UpdateActivity.UpdateStatus.CheckUpdate) {
                        Message m = Message.obtain(null, 4);
                        m.replyTo = mMessenger;
                        try {
                            mService.send(m);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5:
                    UpdateActivity.GameStatus gameStatus = UpdateActivity.GameStatus.valueOf(msg.getData().getString(StringDecoder.decode(-891261141954747515L), StringDecoder.decode(-891261172019518587L)));
                    // A missing or outdated game opens UpdateActivity in GameUpdate mode, and
                    // finish() keeps back from returning here.
                    if (gameStatus == UpdateActivity.GameStatus.GameNotExist || gameStatus == UpdateActivity.GameStatus.GameUpdateRequired) {
                        // Game missing or outdated
                        Intent updateIntent = new Intent(SplashActivity.this, UpdateActivity.class);
                        updateIntent.putExtra(StringDecoder.decode(-891261176314485883L) , UpdateActivity.UpdateMode.GameUpdate.name());
                        startActivity(updateIntent);
                        finish();
                        return;
                    }

                    // A data update also opens UpdateActivity with UpdateMode.GameUpdate and
                    // finishes, the same as the branch above.
                    if (gameStatus == UpdateActivity.GameStatus.DataUpdateRequired) {
                        // Data needs update
                        Intent updateIntent = new Intent(SplashActivity.this, UpdateActivity.class);
                        updateIntent.putExtra(StringDecoder.decode(-891261197789322363L) , UpdateActivity.UpdateMode.GameUpdate.name());
                        startActivity(updateIntent);
                        finish();
                        return;
                    }

                    // If App is up-to-date, authenticate
                    getLayoutSplash().setAlpha(1f);
                    // Alpha is reset to 1 so the 500 ms fade starts from fully visible;
                    // AuthActivity opens only when the fade ends.
                    getLayoutSplash().animate().alpha(0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                Intent mainIntent = new Intent(SplashActivity.this, AuthActivity.class);
                                startActivity(mainIntent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    }
}
