/*
 * Tests that start turns a policy into a PrefetchCatalog and Preloader state, and that the kept
 * policy and saved additional URLs carry over to a start with the server down. Groups supply
 * likelihood and headers that items inherit, with base as the fallback. Items add their own url,
 * rf, l, kt and key. pIns supplies preload end times per package and package ids per preload id.
 * The Preloader's private maps are read through reflection.
 */
package net.tornetro.sdk.prefetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.SimpleArrayMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.tornetro.clientServerInterface.ServerKey;
import net.tornetro.sdk.SdkTestServer;
import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;
import net.tornetro.sdk.preload.Preloader;
import net.tornetro.sdk.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefetchCatalogTest {
    /**
     * Two groups, base (l 50, headers A and B) and news (l 70, overriding B), six catalog entries
     * with one lacking u, and pIns with two nP and two p2P entries that share pPi 7.
     */
    private static String policy(SdkTestServer s) {
        return "{\"groups\":{\"base\":{\"l\":50,\"headers\":{\"A\":\"base\",\"B\":\"base\"}},"
                + "\"news\":{\"l\":70,\"headers\":{\"B\":\"group\"}}},"
                + "\"c\":[{\"u\":\"" + s.url("a.jpg") + "\",\"g\":\"news\",\"headers\":{\"C\":\"item\"}},"
                + "{\"u\":\"HTTP://LocalHost:80/b.jpg#top\",\"rf\":300,\"l\":90},"
                + "{\"l\":5,\"rf\":1},"
                + "{\"u\":\"" + s.url("c.jpg") + "\",\"rf\":60,\"kt\":\"img\",\"key\":\"c1\"},"
                + "{\"u\":\"" + s.url("d.jpg") + "\",\"g\":\"nosuch\"},"
                + "{\"u\":\"" + s.url("feed.json") + "\",\"key\":\"feed\"}],"
                + "\"pIns\":{\"nP\":[{\"pPn\":\"com.a\",\"pPt\":100},{\"pPn\":\"com.bad\"}],"
                + "\"p2P\":[{\"pPn\":\"com.a\",\"pPi\":7},{\"pPn\":\"com.b\",\"pPi\":7}]}}";
    }

    private static PrefetchCatalog catalog() {
        return BaseSdkApi.getComponent().prefetchCatalog();
    }

    /** The Preloader's private map, copied into a HashMap. */
    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> preloaderMap(SdkApi api, String name) throws Exception {
        // SdkApi's private preloader is read first and then the named map on it; SimpleArrayMap
        // has no Map view, so entries are copied by index.
        Field apiField = SdkApi.class.getDeclaredField("preloader");
        apiField.setAccessible(true);
        Field field = Preloader.class.getDeclaredField(name);
        field.setAccessible(true);
        SimpleArrayMap<K, V> map = (SimpleArrayMap<K, V>) field.get(apiField.get(api));
        Map<K, V> copy = new HashMap<>();
        for (int i = 0; i < map.size(); i++) copy.put(map.keyAt(i), map.valueAt(i));
        return copy;
    }

    private static SdkApi startAndAwait(SdkTestServer server) throws Exception {
        SdkApi api = SdkApi.start(RuntimeEnvironment.getApplication(), server.url("servicemap.json"));
        // Five items and one preload id show that the policy has been applied.
        SdkTestServer.await(() -> catalog().getItems().size() == 5
                && preloaderMap(api, "packageIdsByPreloadId").size() == 1);
        return api;
    }

    @Test
    public void startLoadsCatalogAndPreloadInstructionsFromThePolicy() throws Exception {
        SdkTestServer server = new SdkTestServer();
        server.write("policy.json", policy(server));
        SdkApi api = startAndAwait(server);
        PrefetchCatalog catalog = catalog();

        // The item without "u" is skipped; the one naming an unknown group takes the base.
        Map<String, CatalogItem> items = new HashMap<>();
        for (CatalogItem item : catalog.getItems()) items.put(item.url, item);
        CatalogItem a = items.get(server.url("a.jpg"));
        // a.jpg takes l 70 from news and headers from base, news and itself, with the nearer level
        // winning on B.
        assertEquals(70, a.likelihood);
        assertEquals("base", a.requestHeaders.get("A"));
        assertEquals("group", a.requestHeaders.get("B"));
        assertEquals("item", a.requestHeaders.get("C"));
        CatalogItem b = items.get("HTTP://LocalHost:80/b.jpg#top");
        // b.jpg keeps its own l 90 and rf 300; it names no group, so B comes from base.
        assertEquals(90, b.likelihood);
        assertEquals(300, b.refreshRateInSec);
        assertEquals("base", b.requestHeaders.get("B"));
        assertEquals(50, items.get(server.url("d.jpg")).likelihood);
        assertEquals("img", items.get(server.url("c.jpg")).keyType);

        // This equals c.jpg's rf of 60 s; the skipped entry's rf of 1 has no effect.
        assertEquals(60000, catalog.getRefreshRateMillis());
        assertEquals(server.url("feed.json"), catalog.getFeedUrl());
        // A lookup needs both kt and key to match, so img/c1 finds c.jpg and a null type with c1
        // finds nothing.
        assertEquals(server.url("c.jpg"), catalog.getUrl(new ServerKey("img", "c1")));
        assertEquals(server.url("feed.json"), catalog.getUrl(new ServerKey(null, "feed")));
        assertNull(catalog.getUrl(new ServerKey(null, "c1")));
        assertTrue(catalog.isTracked("http://localhost/b.jpg"));
        assertTrue(catalog.isTracked(server.url("d.jpg")));
        assertFalse(catalog.isTracked(server.url("other.jpg")));

        Map<String, Long> endTimes = preloaderMap(api, "preloadEndTimes");
        // pPt 100 becomes an end time of 100000 (100 × 1000), and com.bad, which has no pPt, gets
        // no entry.
        assertEquals(Map.of("com.a", 100000L), endTimes);
        Map<Integer, Set<String>> ids = preloaderMap(api, "packageIdsByPreloadId");
        // Both p2P entries share pPi 7, so that id maps to both packages.
        assertEquals(Set.of("com.a", "com.b"), ids.get(7));
    }

    @Test
    public void keptPolicyAndSavedUrlsServeTheNextStartWithTheServerDown() throws Exception {
        SdkTestServer server = new SdkTestServer();
        server.write("policy.json", policy(server));
        startAndAwait(server);
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        // Waiting for PREF_POLICY makes sure the policy is stored for the next start.
        SdkTestServer.await(() -> prefs.getString("PREF_POLICY") != null);
        // Saved with upper case and port 80, it is later matched by the lowercase URL without the
        // port.
        catalog().addAdditionalUrl("HTTP://LOCALHOST:80/saved");
        catalog().saveAdditionalUrls();
        // Added after saveAdditionalUrls, so it is tracked now but not written.
        catalog().addAdditionalUrl("http://localhost/pending");
        assertTrue(catalog().isTracked("http://localhost/saved"));
        assertTrue(catalog().isTracked("http://localhost/pending"));
        server.server.stop();

        // With the server stopped, the catalog and preload times can only come from the kept
        // policy.
        SdkApi again = startAndAwait(server);

        assertEquals(60000, catalog().getRefreshRateMillis());
        assertEquals(Map.of("com.a", 100000L), preloaderMap(again, "preloadEndTimes"));
        assertTrue(catalog().isTracked("http://localhost/saved"));
        // The unsaved URL does not survive the new start.
        assertFalse(catalog().isTracked("http://localhost/pending"));
    }
}
