/*
 * Exercises the SDK's local HTTP proxy end to end against a test server on loopback. Each test
 * writes files into the server, starts the SDK with a policy whose catalog names one tracked URL,
 * and fetches targets through the proxy by putting the whole target URL in the proxy's path. The
 * asserts cover several cases: answers carry the target's status, type and bytes; only tracked
 * URLs are served from cache once the server stops; a failed connection becomes a 400 carrying the
 * exception text; and a cached entry keeps its original headers across a second start.
 */
package net.tornetro.sdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and
     * folder.
     */
    private final SdkTestServer server;

    public ProxyTest() throws Exception {
        server = new SdkTestServer();
    }

    /** Starts with the URL in the policy's catalog, and waits for the policy (the last request of the start). */
    private void start(String tracked) throws Exception {
        // The policy holds a single catalog entry whose "u" is the tracked URL; it is written
        // before start so the policy fetch already sees it.
        server.write("policy.json", "{\"c\":[{\"u\":\"" + tracked + "\"}]}");
        SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));
        // Without this wait, proxy requests could race the policy load, and the tracked URL would
        // not yet be in the catalog.
        SdkTestServer.await(() -> !BaseSdkApi.getComponent().prefetchCatalog().getItems().isEmpty());
    }

    private static HttpURLConnection viaProxy(String target) throws Exception {
        return SdkTestServer.get("http://127.0.0.1:" + BaseSdkApi.getComponent().proxyServer().getPort() + "/" + target);
    }

    private static void assertNoInternalHeaders(HttpURLConnection connection) {
        for (String name : connection.getHeaderFields().keySet()) {
            // HttpURLConnection keys the status line under a null name, hence the null guard;
            // lower-casing catches any spelling of the prefix.
            assertFalse(name, name != null && name.toLowerCase().startsWith("x-tornetro"));
        }
    }

    @Test
    public void getReturnsTheTargetsBytesStatusAndTypeAndPassesTheQuery() throws Exception {
        String page = server.write("page.html", "<p>hi</p>");
        String tracked = server.write("other.txt", "kept");
        start(tracked);

        // The query, percent-escape included, must reach the target unchanged, as lastQuery shows.
        HttpURLConnection connection = viaProxy(page + "?a=1&b=x%20y");
        assertEquals(200, connection.getResponseCode());
        assertEquals("text/html", connection.getContentType());
        assertEquals("<p>hi</p>", SdkTestServer.read(connection));
        assertEquals("a=1&b=x%20y", server.lastQuery);
        assertNoInternalHeaders(connection);

        // next on the same kept-alive connection, without a query: fetched under its own URL, so kept
        assertEquals("kept", SdkTestServer.read(viaProxy(tracked)));
        // With the file gone, the second "kept" can only come from the proxy's cache.
        new File(server.dir, "other.txt").delete();
        assertEquals("kept", SdkTestServer.read(viaProxy(tracked)));
    }

    @Test
    public void trackedUrlIsAnsweredFromCacheWhenServerIsDownUntrackedIsNot() throws Exception {
        String tracked = server.write("tracked.txt", "kept");
        String untracked = server.write("untracked.txt", "not kept");
        start(tracked);
        assertEquals("kept", SdkTestServer.read(viaProxy(tracked)));
        assertEquals("not kept", SdkTestServer.read(viaProxy(untracked)));

        // Once the server is stopped, a 200 for the tracked URL proves a cache hit, while the
        // untracked one fails like any unreachable target.
        server.server.stop();
        HttpURLConnection cached = viaProxy(tracked);
        assertEquals(200, cached.getResponseCode());
        assertEquals("kept", SdkTestServer.read(cached));
        assertEquals(400, viaProxy(untracked).getResponseCode());
    }

    @Test
    public void unreachableTargetGives400WithTheErrorAndA404IsPassedOnNotCached() throws Exception {
        int closedPort;
        // Binding port 0 picks a free loopback port; closing the socket leaves a port nothing
        // listens on, so connecting there is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // later.txt is tracked but not yet written, so the server's first answer is a 404.
        String later = server.url("later.txt");
        start(later);

        HttpURLConnection unreachable = viaProxy("http://127.0.0.1:" + closedPort + "/x");
        assertEquals(400, unreachable.getResponseCode());
        String text = SdkTestServer.read(unreachable);
        // The 400 body is "got " followed by the thrown exception's text, here a NetworkException
        // wrapping the ConnectException.
        assertTrue(text, text.startsWith("got net.tornetro.sdk.utils.NetworkException: java.net.ConnectException"));

        HttpURLConnection missing = viaProxy(later);
        assertEquals(404, missing.getResponseCode());
        assertEquals("Not found: /later.txt", SdkTestServer.read(missing));
        // Seeing the new content on the next fetch shows the earlier 404 was passed on but not
        // cached.
        server.write("later.txt", "now here");
        HttpURLConnection found = viaProxy(later);
        assertEquals(200, found.getResponseCode());
        assertEquals("now here", SdkTestServer.read(found));
    }

    @Test
    public void cachedEntryKeepsStatusAndHeadersAfterANewStart() throws Exception {
        String tracked = server.write("kept.txt", "body");
        start(tracked);
        HttpURLConnection first = viaProxy(tracked);
        assertEquals("body", SdkTestServer.read(first));
        // This Date from the live answer is compared with the one replayed after the restart.
        String date = first.getHeaderField("Date");
        assertNotNull(date);
        long second = System.currentTimeMillis() / 1000; // a Date stamped now would differ from the kept one
        SdkTestServer.await(() -> System.currentTimeMillis() / 1000 > second);

        server.server.stop();
        // The server is down, so this start cannot fetch a policy; the tracked entry must still be
        // answered from what the earlier start cached.
        SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));
        HttpURLConnection again = viaProxy(tracked);
        assertEquals(200, again.getResponseCode());
        assertEquals("body", SdkTestServer.read(again));
        assertEquals("text/plain", again.getContentType());
        // An equal Date proves the kept headers are replayed rather than new ones being made; "4"
        // is the length of "body".
        assertEquals(date, again.getHeaderField("Date"));
        assertEquals("4", again.getHeaderField("Content-Length"));
        assertNoInternalHeaders(again);
    }
}
