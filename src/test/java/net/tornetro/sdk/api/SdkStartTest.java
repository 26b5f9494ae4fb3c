/*
 * Checks that SdkApi.start builds the component exposed by BaseSdkApi.getComponent and shares its
 * service map and prefetch catalog with the returned api. It also checks that TIME resolves with
 * the version filled in and that the proxy serves a file from the test server.
 */
package net.tornetro.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.config.ServiceMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    @Test
    public void startBuildsTheGraphAndSetsTheServicesGoing() throws Exception {
        SdkTestServer server = new SdkTestServer();
        String content = server.write("hello.txt", "hello");

        SdkApi api = SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));

        SdkComponent component = BaseSdkApi.getComponent();
        assertSame(component.serviceMap(), api.serviceMap);
        assertSame(component.prefetchCatalog(), api.catalog);
        assertEquals(server.url("servicemap.json"), api.sdkInfo.serviceMapUrl);
        ServiceMap.ServiceEndpoint time = component.serviceMap().getService("TIME");
        // Only the prefix is compared, because the test does not fix the device id after d=.
        assertTrue(time.url.toString().startsWith(server.url("time?v=1.0.0&d=")));
        HttpURLConnection viaProxy = SdkTestServer.get(
                "http://127.0.0.1:" + component.proxyServer().getPort() + "/" + content);
        assertEquals(200, viaProxy.getResponseCode());
        assertEquals("hello", SdkTestServer.read(viaProxy));
    }
}
