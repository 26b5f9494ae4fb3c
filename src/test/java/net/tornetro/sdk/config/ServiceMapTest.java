package net.tornetro.sdk.config;

import static net.tornetro.sdk.SdkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;
import net.tornetro.sdk.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceMapTest {
    private static ServiceMap start(SdkTestServer server) throws Exception {
        SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));
        return BaseSdkApi.getComponent().serviceMap();
    }

    private static void assertMissing(ServiceMap map, String key) {
        try {
            map.getService(key);
            fail("resolved " + key);
        } catch (ServiceMap.ServiceMapException expected) {
            assertEquals(key, expected.serviceKey);
        }
    }

    @Test
    public void startResolvesServicesWithSystemParams() throws Exception {
        SdkTestServer server = new SdkTestServer();
        ServiceMap map = start(server);

        String time = map.getService("TIME").url.toString();
        Prefs prefs = BaseSdkApi.getComponent().prefs();
        assertEquals(server.url("time") + "?v=1.0.0&d=" + prefs.getString("device_id"), time);
        assertMissing(map, "NO_SUCH_SERVICE");
    }

    @Test
    public void keptMapServesOfflineUntilClearedOrSdkVersionChanges() throws Exception {
        SdkTestServer server = new SdkTestServer();
        ServiceMap map = start(server);
        await(map::isLoaded);

        String changed = "{\"services\":[{\"name\":\"TIME\",\"url\":\"" + server.url("time2") + "\"}]}";
        server.write("servicemap.json", changed);
        map.clearCache();
        assertEquals(server.url("time2"), map.getService("TIME").url.toString());

        server.server.stop();
        map = start(server);
        await(map::isLoaded);
        assertEquals(server.url("time2"), map.getService("TIME").url.toString());

        Prefs prefs = BaseSdkApi.getComponent().prefs();
        prefs.putString("sdk_version_SERVICE_MAP", "0.9.0");
        map = start(server);
        await(() -> prefs.getString("PREF_SERVICE_MAP") == null);
        assertEquals("1.0.0", prefs.getString("sdk_version_SERVICE_MAP"));
        assertMissing(map, "TIME");
    }
}
