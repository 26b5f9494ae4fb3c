/*
 * Tests prefetch retries. After start loads a three-item catalog from the policy,
 * PrefetchRetryInvokerService.onRunTask records the reason retry and starts PrefetchIntentService
 * with it. Handling that intent stores the reachable items, so the proxy serves them once the
 * server is stopped. With no active network, onRunTask still returns RESULT_SUCCESS but starts
 * nothing.
 */
package net.tornetro.sdk.gcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;

import java.net.HttpURLConnection;
import java.net.ServerSocket;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;
import net.tornetro.sdk.api.SdkComponent;
import net.tornetro.sdk.prefetching.PrefetchRetryInvokerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefetchTest {
    @Test
    public void retryPrefetchesTheCatalogIntoTheCacheAndSkipsWithoutNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestServer server = new SdkTestServer();
        int closed;
        // Binding port 0 and closing the socket at once yields a port with no listener, giving an
        // item whose fetch fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String a = server.write("a.txt", "first");
        String b = server.write("b.html", "<b>second</b>");
        // The unreachable item first: its failure must not stop the others.
        server.write("policy.json", "{\"c\":[{\"u\":\"http://127.0.0.1:" + closed + "/gone\"},"
                + "{\"u\":\"" + a + "\"},{\"u\":\"" + b + "\"}]}");
        SdkApi.start(app, server.url("servicemap.json"));
        SdkComponent component = BaseSdkApi.getComponent();
        // All three items, the unreachable one included, must be in the catalog before the retry
        // runs.
        SdkTestServer.await(() -> component.prefetchCatalog().getItems().size() == 3);

        PrefetchRetryInvokerService retry = Robolectric.setupService(PrefetchRetryInvokerService.class);
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, retry.onRunTask(new TaskParams()));
        assertEquals("retry", component.prefs().getString("last_prefetch_reason"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrefetchIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("retry", started.getStringExtra("reason"));
        // onHandleIntent is called directly, so the prefetch finishes on this thread before the
        // proxy checks below.
        Robolectric.buildService(PrefetchIntentService.class, started).create().get().onHandleIntent(started);

        // With the server stopped, only what the prefetch stored can answer the proxy.
        server.server.stop();
        String proxy = "http://127.0.0.1:" + component.proxyServer().getPort() + "/";
        HttpURLConnection first = SdkTestServer.get(proxy + a);
        assertEquals(200, first.getResponseCode());
        assertEquals("first", SdkTestServer.read(first));
        assertEquals("<b>second</b>", SdkTestServer.read(SdkTestServer.get(proxy + b)));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, retry.onRunTask(new TaskParams()));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
