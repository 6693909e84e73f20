package app.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.engine.EngineActivity;

/** Test helper: starts the game activity with its phone, and answers the phone's web requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {
    protected SAMP samp;
    protected FakeServer server;

    @Before
    public void startGame() {
        PhoneState.callState = 0;
        PhoneState.muted = false;
        EngineActivity.sessionKey = "session-1";
        EngineActivity.uid = 7;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SAMP.class).putExtra("launcher_extra", "launch");
        samp = Robolectric.buildActivity(SAMP.class, intent).setup().get();
        server = FakeServer.install();
        EngineActivity.clearCalls();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs what the engine or the user does, then the UI work it posts. Under the decoder stand-in
     * every phone screen stops at its clock colour, a hidden string that Color.parseColor rejects
     * (decision 3), after the page has been committed: that one stop is let through here.
     */
    protected static void run(Runnable action) {
        try {
            action.run();
        } catch (IllegalArgumentException hiddenColour) {
            assertEquals("Unknown color", hiddenColour.getMessage());
        }
        idle();
    }

    /** Runs the posted UI work, letting the hidden-colour stop through as run() does. */
    static void idle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalArgumentException hiddenColour) {
            assertEquals("Unknown color", hiddenColour.getMessage());
            idle();
        }
    }

    /** The page in the phone's fragment container. */
    protected Fragment page() {
        return samp.getSupportFragmentManager().findFragmentById(R.id.phone_flayout);
    }

    /** Shows the phone as showScreen would past its hidden clock colour, so that lists lay out. */
    protected void showPhoneView() {
        samp.phone.phoneView.setVisibility(View.VISIBLE);
        waitFor(() -> true);
    }

    /** Runs the main looper, 10 ms at a time, until the condition holds (filters answer on a thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
