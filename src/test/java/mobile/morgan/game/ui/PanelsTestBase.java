package mobile.morgan.game.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.engine.EngineActivity;

/** Test helper: starts the game activity, whose overlays hold the panels of issue 10. */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelsTestBase {
    /** The hidden names under which the faction, family and scoreboard panels ask for the IME (decision 3). */
    private static final long[] INPUT_METHOD_KEYS = {-891200458361822331L, -891200402527247483L,
            -891201197096197243L, -891201141261622395L, -891236999943576699L, -891237133087562875L};
    protected SAMP samp;

    @Before
    public void startGame() {
        EngineActivity.sessionKey = "session-1";
        beforeStart();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SAMP.class).putExtra("launcher_extra", "launch");
        ActivityController<SAMP> game = Robolectric.buildActivity(SAMP.class, intent);
        ShadowContextImpl context = Shadow.extract(game.get().getBaseContext());
        Object inputMethods = game.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        for (long key : INPUT_METHOD_KEYS) {
            context.setSystemService(StringDecoder.decode(key), inputMethods);
        }
        samp = game.setup().get();
        EngineActivity.clearCalls();
    }

    /** Runs before the game starts (state the panels read when they are built). */
    protected void beforeStart() {
    }

    /** Runs posted work, animations and layout passes. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected static String calls() {
        return EngineActivity.CALLS.toString();
    }

    /** Taps the row at the position after laying the list out. */
    protected static void tapRow(RecyclerView list, int position) {
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
    }
}
