package mobile.morgan.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): launches SplashActivity under Robolectric as Android launches the app,
 * lets it run, and writes a PNG of each screen it reaches to target/screens/. Android's part is
 * played by LauncherHost: it binds UpdateService, answers the system services the app asks for, and
 * when the app asks for its permissions it answers as a user who taps "allow". Not a test (the name
 * does not end in Test): run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        File screens = new File(System.getProperty("user.dir"), "target/screens");
        screens.mkdirs();
        LauncherHost.hostUpdateService();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(LauncherHost.app(), SplashActivity.class.getName());
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            LauncherHost.hostConnectivity(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            String name = String.format("%02d-%s.png", screen, activity.getClass().getSimpleName());
            capture(activity, new File(screens, name));
            System.out.println("screen " + name + " -> target/screens/" + name);
            intent = next(activity);
        }
    }

    /** Runs the app until the screen starts another one of the app's screens; null when none comes. */
    private static Intent next(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent started = shadow.getNextStartedActivity();
            if (started == null) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return null;
                }
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                shadowOf(LauncherHost.app()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("permissions asked for: allowed");
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else if (started.getComponent() != null) {
                return started;
            }
        }
        System.out.println("no further screen");
        return null;
    }

    private static void capture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
