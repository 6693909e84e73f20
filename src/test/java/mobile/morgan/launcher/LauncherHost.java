package mobile.morgan.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.net.SettingsExporter;
import app.strings.StringDecoder;

import mobile.morgan.game.R;

/**
 * What the Android host does for the launcher in the tests and the start command: it binds
 * UpdateService, answers the system-service names the app asks for (hidden keys, so built with
 * StringDecoder.decode of the same key), runs the main looper while background threads work, and
 * hands Volley replies to the request that the app built.
 */
public final class LauncherHost {
    /** SplashActivity's connectivity service name. */
    public static final long CONNECTIVITY = -891262009538141307L;

    private LauncherHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until the condition holds; background
     * threads get up to 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes bindService(UpdateService) connect, as Android does for a declared service. */
    public static UpdateService hostUpdateService() {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), UpdateService.class), service.onBind(new Intent()));
        return service;
    }

    /** getSystemService(decode(key)) of this context answers with the service. */
    public static void hostSystemService(Context context, long key, Object service) {
        ShadowContextImpl shadow = Shadow.extract(((ContextWrapper) context).getBaseContext());
        shadow.setSystemService(StringDecoder.decode(key), service);
    }

    public static void hostConnectivity(Context context) {
        hostSystemService(context, CONNECTIVITY, app().getSystemService(ConnectivityManager.class));
    }

    /**
     * Waits for the Volley request whose answer is about to be delivered on the main thread (the
     * app's URLs are hidden, so it failed), drops that delivery and returns the request, so that the
     * test can hand it the server's reply.
     */
    public static Request<?> takeRequest() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            synchronized (queue) {
                for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                    Runnable callback = m.getCallback();
                    if (callback != null && callback.getClass().getName().startsWith("com.android.volley.ExecutorDelivery")) {
                        m.getTarget().removeCallbacks(callback);
                        return ReflectionHelpers.getField(callback, "mRequest");
                    }
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no request");
    }

    /** The request's own parseNetworkResponse with the given status and body. */
    public static Object parse(Request<?> request, int status, String body) throws Exception {
        NetworkResponse response = new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0, Collections.emptyList());
        return call(request, "parseNetworkResponse", response);
    }

    /** parse() on a thread of its own, as Volley parses on its network thread; then the main looper runs. */
    public static void parseOnNetworkThread(Request<?> request, int status, String body) throws Exception {
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread network = new Thread(() -> {
            try {
                parse(request, status, body);
            } catch (Exception e) {
                failure.set(e);
            }
        });
        network.start();
        network.join();
        if (failure.get() != null) {
            throw failure.get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request hands a successful reply to the listener that the app gave it. */
    public static void deliver(Request<?> request, Object reply) throws Exception {
        call(request, "deliverResponse", reply);
    }

    private static Object call(Request<?> request, String name, Object argument) throws Exception {
        for (Class<?> type = request.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 1 && !method.isBridge()) {
                    method.setAccessible(true);
                    return method.invoke(request, argument);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Deletes the game's files: SettingsExporter.storageRoot and the paths that the code makes by
     * appending to its name. It is fixed when the class loads, so it outlives the test that wrote them.
     */
    public static void deleteGameFiles() throws IOException {
        File root = SettingsExporter.storageRoot;
        File[] left = root.getParentFile().listFiles((folder, name) -> name.startsWith(root.getName()));
        for (File file : left == null ? new File[0] : left) {
            try (Stream<Path> paths = Files.walk(file.toPath())) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** The MD5 hex that the file lists give for a file with this content. */
    public static String md5(String content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The text of the ErrorDialog on screen, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.error_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
