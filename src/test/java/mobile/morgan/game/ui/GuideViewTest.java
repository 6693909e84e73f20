package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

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

import org.junit.After;
import org.junit.Test;

import app.net.RequestQueueHolder;

public class GuideViewTest extends PanelsTestBase {
    /** The guide server: answers each page request with the next body of the test. */
    private static final class GuideServer extends BaseHttpStack {
        final List<String> urls = new CopyOnWriteArrayList<>();
        volatile String body;

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) {
            urls.add(request.getUrl());
            return new HttpResponse(200, Collections.<Header>emptyList(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final GuideServer server = new GuideServer();
    private RequestQueue queue;

    @After
    public void stopQueue() {
        queue.stop();
    }

    /** Serves the body to the request that the action sends, and delivers the reply until the page shows the text. */
    private void answer(String body, String text, Runnable request) throws InterruptedException {
        server.body = body;
        request.run();
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(samp.guide.guideText.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesLoadUntilTheLastOneCompletesTheGuide() throws Exception {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(server), 1, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        queue.start();
        RequestQueueHolder.instance = queue;
        GuideView guide = samp.guide;

        answer("{\"text\":\"Welcome\",\"image\":\"\",\"next\":2}", "Welcome", () -> samp.showGuide(1));
        assertEquals(View.VISIBLE, guide.layout.getVisibility());
        assertEquals("Welcome", guide.guideText.getText().toString());
        assertEquals("\u0e15\u0e48\u0e2d\u0e44\u0e1b", guide.nextButton.getText().toString());

        answer("{\"text\":\"Drive safe\",\"image\":\"\"}", "Drive safe", () -> guide.nextButton.performClick());
        assertEquals("Drive safe", guide.guideText.getText().toString());
        assertEquals(-1, guide.nextPage);
        assertEquals("[http://guide-server.example:2222/guide/1/1, http://guide-server.example:2222/guide/1/2]", server.urls.toString());

        guide.nextButton.performClick();
        assertEquals(View.GONE, guide.layout.getVisibility());
        assertEquals("[sendGuideCompleted()]", calls());
    }
}
