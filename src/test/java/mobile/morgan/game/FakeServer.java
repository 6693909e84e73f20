package mobile.morgan.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.net.RequestQueueHolder;

/**
 * Test helper: the web server of the game screens. It is the network of the game's Volley queue
 * (RequestQueueHolder.queue), keeps every request that the screens send and
 * answers each on Volley's thread with the status and body that the test set.
 */
public final class FakeServer extends BaseHttpStack implements Network {
    /** The requests sent so far, in order, kept when they are queued. */
    public final List<Request<?>> requests = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    public volatile String body = "{}";
    /**
     * Hands each reply to its request whatever the status, as the market's requests expect (they
     * read the status themselves); otherwise Volley turns a status outside 2xx into an error first.
     */
    public volatile boolean raw;
    /** Delivers the replies that have come: runs the main looper (the phone's base lets its hidden-colour stop through). */
    public Runnable deliver = () -> shadowOf(Looper.getMainLooper()).idle();
    private final Network http = new BasicNetwork(this);
    private final Semaphore answered = new Semaphore(0);
    private int awaited;
    private final RequestQueue queue = new RequestQueue(new NoCache(), this, 1,
            new ExecutorDelivery(new Handler(Looper.getMainLooper())));

    /** Starts the server as the game's queue. */
    public static FakeServer install() {
        FakeServer server = new FakeServer();
        server.queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) server.requests.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) server.answered.release();
        });
        server.queue.start();
        RequestQueueHolder.queue = server.queue;
        return server;
    }

    /** Stops the queue and takes it out of the holder, so that no later test finds it there. */
    public void stop() {
        queue.stop();
        RequestQueueHolder.queue = null;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        return raw ? new NetworkResponse(status, bytes(), false, 0, Collections.<Header>emptyList()) : http.performRequest(request);
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) {
        return new HttpResponse(status, Collections.<Header>emptyList(), bytes());
    }

    private byte[] bytes() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    /** Waits until `count` requests in all have been answered, then delivers the replies. */
    public void await(int count) throws InterruptedException {
        int more = Math.max(0, count - awaited);
        assertTrue("requests answered: " + awaited, answered.tryAcquire(more, 10, TimeUnit.SECONDS));
        awaited += more;
        deliver.run();
    }

    public String body(int request) throws Exception {
        return new String(requests.get(request).getBody(), StandardCharsets.UTF_8);
    }
}
