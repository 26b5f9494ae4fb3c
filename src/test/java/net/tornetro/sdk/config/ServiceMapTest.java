/*
 * Tests ServiceMap after SdkApi.start. Entries resolve with the SDK version and the stored
 * device_id filled in, and unknown names throw ServiceMapException carrying the key. The
 * downloaded map is stored in PREF_SERVICE_MAP, and a stored map is used or discarded depending on
 * whether sdk_version_SERVICE_MAP matches the current version.
 */
package net.tornetro.sdk.config;

import static net.tornetro.sdk.SdkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /**
     * Passes only when getService throws ServiceMapException and its serviceKey is the key that
     * was asked for.
     */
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
        // A value with "$" and "\\" goes into the URL as it is.
        new Prefs(RuntimeEnvironment.getApplication()).putString("device_id", "id$1\\x");
        ServiceMap map = start(server);

        String time = map.getService("TIME").url.toString();
        Prefs prefs = BaseSdkApi.getComponent().prefs();
        // The expected id is read back from prefs, and it must appear unescaped after d=.
        assertEquals(server.url("time") + "?v=1.0.0&d=" + prefs.getString("device_id"), time);
        assertMissing(map, "NO_SUCH_SERVICE");
        String downloaded = new String(Files.readAllBytes(new File(server.dir, "servicemap.json").toPath()), StandardCharsets.UTF_8);
        // The file on disk must reach prefs unchanged; awaiting allows the save to land after
        // start returns.
        await(() -> downloaded.equals(prefs.getString("PREF_SERVICE_MAP")));
    }

    private static String mapWithTime(String url) {
        return "{\"services\":[{\"name\":\"TIME\",\"url\":\"" + url + "\"}]}";
    }

    @Test
    public void keptMapServesOfflineUntilClearedOrSdkVersionChanges() throws Exception {
        // The server is down at both starts, so no background download can change what is kept.
        SdkTestServer server = new SdkTestServer();
        server.server.stop();
        String kept = mapWithTime(server.url("time"));
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        prefs.putString("PREF_SERVICE_MAP", kept);
        // The saved version 0.9.0 differs from the current 1.0.0, so the kept map counts as
        // belonging to an older SDK.
        prefs.putString("sdk_version_SERVICE_MAP", "0.9.0");
        ServiceMap map = start(server);
        // After the upgrade the kept map is removed, the current version is saved, and TIME no
        // longer resolves.
        await(() -> prefs.getString("PREF_SERVICE_MAP") == null);
        assertEquals("1.0.0", prefs.getString("sdk_version_SERVICE_MAP"));
        assertMissing(map, "TIME");

        // The same kept map, now with a matching version, so this start loads it even though the
        // server is down.
        prefs.putString("PREF_SERVICE_MAP", kept);
        map = start(server);
        await(map::isLoaded);
        assertEquals(server.url("time"), map.getService("TIME").url.toString());

        // Written before the restart, so any download that reaches the server gets the changed map.
        server.write("servicemap.json", mapWithTime(server.url("time2")));
        server.restart();
        // After clearCache, getService returns the map now on the server, where TIME points at
        // time2.
        map.clearCache();
        assertEquals(server.url("time2"), map.getService("TIME").url.toString());
    }
}
