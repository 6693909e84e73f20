package mobile.morgan.game.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.morgan.game.SAMP;
import mobile.morgan.game.engine.EngineActivity;

/** Test helper: starts the game activity with its overlays, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class NoticesTestBase {
    protected SAMP samp;

    @Before
    public void startGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SAMP.class).putExtra("launcher_extra", "launch");
        samp = Robolectric.buildActivity(SAMP.class, intent).setup().get();
        idle();
        EngineActivity.clearCalls();
    }

    /** Runs the UI work posted so far, then lets the given time pass on the UI thread. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
}
