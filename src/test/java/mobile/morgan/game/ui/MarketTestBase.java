package mobile.morgan.game.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import app.net.RequestQueueHolder;
import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.engine.EngineActivity;

/**
 * Test helper: starts the game activity with the input method manager under the hidden service
 * names the market overlays look it up by (state behind hidden keys), and answers their web
 * requests from Volley's own thread, as a server would, with the status and body the test set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MarketTestBase {
    private static final long[] INPUT_METHOD_KEYS = {-891193448975195259L, -891193766802775163L, -891192383823305851L};
    protected SAMP samp;
    protected final List<Request<?>> requests = new CopyOnWriteArrayList<>();
    protected volatile int status = 200;
    protected volatile String body = "{}";
    private final AtomicInteger finished = new AtomicInteger();
    private RequestQueue queue;

    @Before
    public void startGame() {

        EngineActivity.sessionKey = "session-1";
        EngineActivity.uid = 7;
        queue = new RequestQueue(new NoCache(), request -> {
            requests.add(request);
            return new NetworkResponse(status, body == null ? null : body.getBytes(StandardCharsets.UTF_8), false, 0, Collections.emptyList());
        }, 1, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
        });
        queue.start();
        RequestQueueHolder.queue = queue;
        ActivityController<SAMP> controller = Robolectric.buildActivity(SAMP.class);
        Context base = controller.get().getBaseContext();
        while (base instanceof ContextWrapper) base = ((ContextWrapper) base).getBaseContext();
        Object inputMethods = base.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (long key : INPUT_METHOD_KEYS)
            Shadow.<ShadowContextImpl>extract(base).setSystemService(StringDecoder.decode(key), inputMethods);
        samp = controller.setup().get();
        // Laying out an auction list stops at its rows' colours, hidden strings that
        // Color.parseColor rejects (decision 3): the lists stay unlaid and the tests read their rows
        // from the adapters.
        samp.auctionHouse.productList.setVisibility(View.GONE);
        samp.ahReg.productList.setVisibility(View.GONE);
        EngineActivity.clearCalls();

    }

    @After
    public void stopQueue() {
        queue.stop();
    }

    /** Runs the main looper until `count` requests in all have been answered and delivered. */
    protected void awaitReplies(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (finished.get() < count && System.currentTimeMillis() < end) {
            idleMain();
            Thread.sleep(5);
        }
        idleMain();
    }

    protected static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The messages of the error dialogs shown so far. */
    protected static List<String> errorMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            messages.add(((TextView) dialog.findViewById(R.id.error_dialog_message)).getText().toString());
        return messages;
    }


    /** The command the engine was sent last. */
    protected static String lastCommand() {
        return EngineActivity.lastCall();
    }

    protected static String command(String text) {
        return "_GuiInvokeCMD(" + text + ")";
    }
}
