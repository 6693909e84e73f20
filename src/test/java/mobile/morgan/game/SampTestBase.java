package mobile.morgan.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;

/** Test helper: starts the game activity as the server sheets do and reads what reached the engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class SampTestBase {
    protected SAMP samp;

    @Before
    public void startGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SAMP.class).putExtra("launcher_extra", "<LAUNCH_TOKEN>");
        samp = Robolectric.buildActivity(SAMP.class, intent).setup().get();
        EngineActivity.clearCalls();
    }

    /** Registers the input method service under the hidden names these keys stand for. */
    protected void inputMethodUnder(long... keys) {
        Context context = samp.getBaseContext();
        while (context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        ShadowContextImpl shadow = Shadow.extract(context);
        Object imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        for (long key : keys) shadow.setSystemService(StringDecoder.decode(key), imm);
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

    protected static String lastCall() {
        return EngineActivity.lastCall();
    }
}
