package app.phone;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.RequestQueueHolder;

/**
 * Test helper: the web server of the phone screens. It becomes the HTTP stack of the shared Volley
 * queue, keeps every request it gets and answers each with the status and body the test set.
 */
final class FakeServer extends BaseHttpStack {
    final List<Request<?>> requests = new CopyOnWriteArrayList<>();
    volatile int status = 200;
    volatile String body = "{}";
    private final AtomicInteger answered = new AtomicInteger();
    private RequestQueue queue;

    static FakeServer install() {
        FakeServer server = new FakeServer();
        server.queue = new RequestQueue(new NoCache(), new BasicNetwork(server), 1,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        server.queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) server.answered.incrementAndGet();
        });
        server.queue.start();
        RequestQueueHolder.queue = server.queue;
        RequestQueueHolder.instance = server.queue;
        RequestQueueHolder.requestQueue = server.queue;
        return server;
    }

    void stop() {
        queue.stop();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) {
        requests.add(request);
        return new HttpResponse(status, Collections.<Header>emptyList(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits until `count` requests in all have been answered, then delivers the replies. */
    void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answered.get() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("requests answered: " + answered.get(), answered.get() >= count);
        PhoneTestBase.idle();
    }

    String body(int request) throws Exception {
        return new String(requests.get(request).getBody(), StandardCharsets.UTF_8);
    }
}
