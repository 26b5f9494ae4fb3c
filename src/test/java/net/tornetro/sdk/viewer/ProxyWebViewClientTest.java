/*
 * Checks the WebViewClient the SDK installs on a WebView. Before each test the SDK starts against
 * a fresh test server, and a WebView is converted with an app client and a page-event listener
 * that both append to seen. The installed client is then read back from the WebView's shadow and
 * its callbacks are called directly. An intercepted GET must carry the fetcher's status, reason,
 * MIME type, length and body, and page events reach the app client before the listener. Requests
 * the fetcher does not answer get null, leaving the WebView to load them itself.
 */
package net.tornetro.sdk.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fi.iki.elonen.NanoHTTPD;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.IPageLoadEvents;
import net.tornetro.sdk.api.SdkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyWebViewClientTest {
    SdkTestServer server;
    WebView webView;
    WebViewClient client;
    /**
     * Records the order of callbacks across both listeners; a fresh list per test, since JUnit
     * makes a new instance each time.
     */
    final List<String> seen = new ArrayList<>();

    @Before
    public void routeAWebView() throws Exception {
        server = new SdkTestServer();
        SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));
        webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewClient app = new WebViewClient() {
            @Override public void onPageStarted(WebView v, String url, Bitmap icon) { seen.add("app started " + url); }
            @Override public void onPageFinished(WebView v, String url) { seen.add("app finished " + url); }
        };
        IPageLoadEvents events = new IPageLoadEvents() {
            @Override public void onPageStarted(String url) { seen.add("events started " + url); }
            @Override public void onPageFinished(String url) { seen.add("events finished " + url); }
        };
        BaseSdkApi.getComponent().webViewConverter().tenserifyWebview(webView, app, events);
        // The shadow returns the client the conversion actually set, not the app's own client.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void tenserifiedWebViewLoadsThroughTheSdkAndReportsPageEvents() throws Exception {
        String page = server.write("page.html", "<p>hi</p>");
        assertTrue(client instanceof ProxyWebViewClient);

        WebResourceResponse response = client.shouldInterceptRequest(webView, request("GET", page));
        assertEquals(200, response.getStatusCode());
        assertEquals("OK", response.getReasonPhrase());
        assertEquals("text/html", response.getMimeType());
        // "9" is the byte length of "<p>hi</p>".
        assertEquals("9", response.getResponseHeaders().get("Content-Length"));
        assertEquals("<p>hi</p>", new String(response.getData().readAllBytes(), "UTF-8"));

        client.onPageStarted(webView, page, null);
        client.onPageFinished(webView, page);
        // For both started and finished, the app's client is called before the events listener.
        assertEquals(List.of("app started " + page, "events started " + page,
                "app finished " + page, "events finished " + page), seen);
    }

    @Test
    public void whatTheFetcherCannotAnswerIsLeftToTheWebView() throws Exception {
        int closed;
        // A free port closed again, so connecting to it is refused and the fetch fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertNull(client.shouldInterceptRequest(webView, request("GET", "http://127.0.0.1:" + closed + "/x")));
        String page = server.write("page.html", "x");
        // A POST is left to the WebView even for a page the server has.
        assertNull(client.shouldInterceptRequest(webView, request("POST", page)));
        // A non-http scheme is not intercepted.
        assertNull(client.shouldInterceptRequest(webView, request("GET", "file:///android_asset/page.html")));

        // Unlike a refused connection, a server's 404 is still intercepted and handed over with
        // its reason phrase.
        WebResourceResponse missing = client.shouldInterceptRequest(webView, request("GET", server.url("none")));
        assertEquals(404, missing.getStatusCode());
        assertEquals("Not Found", missing.getReasonPhrase());

        // A separate server whose content type carries a charset, to show the type is split into
        // MIME type and encoding.
        NanoHTTPD latin = new NanoHTTPD("127.0.0.1", 0) {
            @Override public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=ISO-8859-1", "x");
            }
        };
        latin.start();
        try {
            WebResourceResponse typed = client.shouldInterceptRequest(webView,
                    request("GET", "http://127.0.0.1:" + latin.getListeningPort() + "/"));
            assertEquals("text/html", typed.getMimeType());
            assertEquals("ISO-8859-1", typed.getEncoding());
        } finally {
            // Stopped in finally so the port is released even if an assert fails.
            latin.stop();
        }
    }

    /**
     * Only the URL and method vary; every request claims the main frame, no redirect, no gesture
     * and no headers.
     */
    static WebResourceRequest request(String method, String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return method; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
