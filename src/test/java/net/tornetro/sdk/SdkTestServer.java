/*
 * Runs an SdkServerStandIn over a new temporary folder on a free port and seeds that folder with
 * servicemap.json and a time file. Tests then write files and reach them through url(path). The
 * TIME entry carries {sdk_version} and {device_id} placeholders for the SDK to fill in. Every
 * request stores its query string in lastQuery before it is served. Static helpers open
 * connections, read bodies of failed or successful responses, and poll a condition.
 */
package net.tornetro.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import net.tornetro.server.SdkServerStandIn;

/**
 * The server stand-in on a folder of its own, with a service map whose TIME and POLICY entries
 * point at it, for the tests.
 */
public class SdkTestServer {
    public final File dir;
    public SdkServerStandIn server;
    /**
     * This field is volatile because serve runs on the server's threads while tests read it from
     * theirs.
     */
    public volatile String lastQuery;

    public SdkTestServer() throws IOException {
        dir = Files.createTempDirectory("sdk-server").toFile();
        // Port 0 lets the OS choose, and the map is written after start because its URLs need the
        // port that url() reads from the running server.
        start(0);
        write("servicemap.json", "{\"services\":["
                + "{\"name\":\"TIME\",\"url\":\"" + url("time") + "?v={sdk_version}&d={device_id}\"},"
                + "{\"name\":\"POLICY\",\"url\":\"" + url("policy.json") + "\"}]}");
        write("time", "ok");
    }

    private void start(int port) throws IOException {
        server = new SdkServerStandIn(dir, port) {
            @Override
            public Response serve(IHTTPSession session) {
                lastQuery = session.getQueryParameterString();
                return super.serve(session);
            }
        };
        server.start();
    }

    /** Starts again on the port it had. */
    public void restart() throws IOException {
        // A new instance is built over the same folder and port, so URLs already written into
        // files and prefs keep working.
        start(server.getListeningPort());
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getListeningPort() + "/" + path;
    }

    public String write(String path, String text) throws IOException {
        Files.write(new File(dir, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    public static String read(HttpURLConnection connection) throws IOException {
        // For a status of 400 or more, HttpURLConnection's input stream throws, so the error
        // stream is read instead.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    public static HttpURLConnection get(String url) throws IOException {
        // This only opens the connection; the request goes out on the first response call, such as
        // getResponseCode.
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /** Polls the condition for up to ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked every 20 ms, and a condition that throws ends the wait with its
        // exception.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
