/*
 * Checks how CatalogItemSettings built from JSON inherit from a base. The hash is not carried
 * over, and an absent r, hash_regex, hash_range or headers takes the base's value. Given values
 * replace or merge as traced below.
 */
package net.tornetro.sdk.prefetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.ArrayMap;

import java.util.List;

import net.tornetro.sdk.utils.ByteRange;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogItemSettingsTest {
    @Test
    public void itemSettingsInheritFromTheirBaseByTheRules() throws Exception {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("A", "1");
        headers.put("B", "1");
        // The root gives hash regex exp0, hash range 5 to 6, encoding UTF-8 and headers A=1 and
        // B=1.
        CatalogItemSettings root = new CatalogItemSettings(100, null, null, null, null, null,
                "exp0", new ByteRange(5, 6), "UTF-8", -1, headers);
        CatalogItemSettings base = new CatalogItemSettings(new JSONObject(
                "{\"h\":5,\"r\":[{\"start\":1,\"end\":2}]}"), root);
        // h sets the hash, and r gives the base a single range from 1 to 2.
        assertEquals(Integer.valueOf(5), base.hash);

        // Nothing given: all inherited but the hash.
        CatalogItemSettings plain = new CatalogItemSettings(new JSONObject("{}"), base);
        // Without h the hash is null, while ranges and headers are the base's very objects, not
        // copies.
        assertNull(plain.hash);
        assertSame(base.ranges, plain.ranges);
        assertEquals("exp0", plain.hashRegex);
        assertEquals(5, plain.hashRangeBytes.start);
        assertSame(headers, plain.requestHeaders);

        CatalogItemSettings item = new CatalogItemSettings(new JSONObject("{"
                + "\"r\":[{\"start\":10},{\"end\":20},{\"start\":30,\"end\":40}],"
                + "\"hash_regex\":{\"exp\":\"x\"},\"hash_range\":{\"end\":9},"
                + "\"headers\":{\"B\":\"2\",\"C\":\"3\"}}"), base);
        // The three given ranges come out as two: 10 to -1 and 0 to 20.
        List<ByteRange> ranges = item.ranges;
        assertEquals(2, ranges.size());
        assertEquals(10, ranges.get(0).start);
        assertEquals(-1, ranges.get(0).end);
        assertEquals(0, ranges.get(1).start);
        assertEquals(20, ranges.get(1).end);
        // hash_regex with only exp keeps the base encoding UTF-8, and hash_range with only end
        // starts at 0.
        assertEquals("x", item.hashRegex);
        assertEquals("UTF-8", item.hashRegexEncoding);
        assertEquals(0, item.hashRangeBytes.start);
        assertEquals(9, item.hashRangeBytes.end);
        // Item headers merge over a copy: B becomes 2, C is added and A stays 1, while the
        // inherited map keeps B=1 and its two entries.
        assertEquals(3, item.requestHeaders.size());
        assertEquals("1", item.requestHeaders.get("A"));
        assertEquals("2", item.requestHeaders.get("B"));
        assertEquals("3", item.requestHeaders.get("C"));
        assertEquals("1", headers.get("B"));
        assertEquals(2, headers.size());

        CatalogItemSettings other = new CatalogItemSettings(new JSONObject(
                "{\"r\":[],\"hash_regex\":{\"encode\":\"latin1\"}}"), base);
        // An empty r list gives no ranges instead of the base's, and encode alone changes only the
        // encoding.
        assertTrue(other.ranges.isEmpty());
        assertEquals("exp0", other.hashRegex);
        assertEquals("latin1", other.hashRegexEncoding);
    }
}
