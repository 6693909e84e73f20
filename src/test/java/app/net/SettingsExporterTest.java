/*
 * Runs a local HTTP server on a free loopback port that answers two requests with the same chunked
 * body, "half\n". The first reply ends with the closing zero-length chunk. The second closes the
 * connection without it, and downloadText must fail on that reply.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text downloads that the faction, family and balance panels read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsExporterTest {
    @Test
    public void aReplyThatBreaksOffIsAFailure() throws Exception {
        // Port 0 takes any free port; the backlog of 2 holds both connections.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Thread replies = new Thread(() -> {
                for (String end : new String[]{"0\r\n\r\n", ""}) {
                    try (Socket client = server.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                        // Reads the request headers up to the blank line before replying.
                        while (!request.readLine().isEmpty()) { }
                        // The chunk size is hex 5, the five bytes of "half\n".
                        client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhalf\n\r\n" + end).getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            replies.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/members";

            assertEquals("half\n", SettingsExporter.downloadText(url));
            // The second reply has no closing chunk, so the call throws instead of returning the
            // partial text.
            assertThrows(Exception.class, () -> SettingsExporter.downloadText(url));
            replies.join();
        }
    }
}
