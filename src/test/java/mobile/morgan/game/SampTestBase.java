package mobile.morgan.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;

/**
 * Test helper: starts the game activity as the server sheets do, with FakeServer as the web server
 * of its screens and the input method service under the hidden names that the overlays ask for it
 * by, and reads what reached the engine. After the test it closes the game and stops the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SampTestBase {
    /** The hidden names (decision 3) under which the overlays ask for the input method service. */
    private static final long[] INPUT_METHOD_KEYS = {
        -891219734175046779L, -891219790009621627L, // chat keyboard
        -891199659497905275L, -891200024570125435L, -891200157714111611L, // server dialog
        -891200458361822331L, -891200402527247483L, -891201197096197243L, -891201141261622395L, // faction, family
        -891236999943576699L, -891237133087562875L, // scoreboard
        -891193448975195259L, -891193766802775163L, -891192383823305851L, // auction house, ATM
        -891231291932040315L, -891231837392886907L, // twitter post
    };
    protected SAMP samp;
    protected FakeServer server;
    private ActivityController<SAMP> game;

    @Before
    public void startGame() {
        EngineActivity.sessionKey = "session-1";
        EngineActivity.uid = 7;
        server = FakeServer.install();
        beforeStart();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SAMP.class).putExtra("launcher_extra", "<LAUNCH_TOKEN>");
        game = Robolectric.buildActivity(SAMP.class, intent);
        Context context = game.get().getBaseContext();
        while (context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        Object imm = context.getSystemService(InputMethodManager.class);
        for (long key : INPUT_METHOD_KEYS) Shadow.<ShadowContextImpl>extract(context).setSystemService(StringDecoder.decode(key), imm);
        samp = game.setup().get();
        idle();
        EngineActivity.clearCalls();
    }

    @After
    public void stopGame() {
        server.stop();
        game.destroy();
    }

    /** Runs before the game starts (state that the overlays read when they are built). */
    protected void beforeStart() {
    }

    /** Lays the game screen out at a landscape phone size, so that hit tests and lists have bounds. */
    protected void layoutScreen() {
        View decor = samp.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 720);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI work posted so far, then lets the given time pass on the UI thread. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String lastCall() {
        return EngineActivity.lastCall();
    }

    protected static String calls() {
        return EngineActivity.CALLS.toString();
    }

    /** A finger put down and lifted at the centre of the view, through the view's own touch handling. */
    protected static void tap(View view, float dx) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Taps the row at the position after laying the list out. */
    protected static void tapRow(RecyclerView list, int position) {
        idle(600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
