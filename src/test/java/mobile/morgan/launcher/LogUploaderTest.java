/*
 * Tests the upload of a log file to a loopback HTTP server. Each test starts a server on a free
 * port and runs the upload against it. The server is stopped in a finally block before any
 * assertion. The first test checks the request body the server received. The second checks that a
 * 500 reply makes the upload throw.
 */
package mobile.morgan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadLogPostsTheLogFileWithTheDeviceHeader() throws Exception {
        // The file holds two lines and no trailing newline, so the assertion at the end shows that
        // the upload ends every line with a newline.
        File log = folder.newFile("game.log");
        Files.write(log.toPath(), "line one\nline two".getBytes(StandardCharsets.UTF_8));
        // The handler runs on the server's own thread, so the received body is passed back to the
        // test thread through an atomic reference.
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which the URL then reads back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            LogUploader.uploadLog(log.getPath(), "http://127.0.0.1:" + server.getAddress().getPort() + "/log", true, "dir");
        } finally {
            // Stopping in finally releases the port even when the upload throws.
            server.stop(0);
        }
        // The body is one header line, then the file: "<manufacturer> <model> true dir\nline
        // one\nline two\n", where "true" and "dir" are the third and fourth arguments.
        assertTrue(body.get().endsWith(" true dir\nline one\nline two\n"));
        // Cutting the body at " true dir" leaves the device part of the header, which must be the
        // Robolectric build's manufacturer and model joined by one space.
        assertEquals(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL, body.get().substring(0, body.get().indexOf(" true dir")));
    }

    @Test(expected = java.io.IOException.class)
    public void uploadLogThatTheServerRefusesThrows() throws Exception {
        File log = folder.newFile("game.log");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            // The server reads the whole request body before it answers with 500, so the refusal
            // comes after the upload is sent.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            LogUploader.uploadLog(log.getPath(), "http://127.0.0.1:" + server.getAddress().getPort() + "/log", false, "dir");
        } finally {
            server.stop(0);
        }
    }
}
