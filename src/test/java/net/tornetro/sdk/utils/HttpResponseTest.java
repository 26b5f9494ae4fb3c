/*
 * Checks in one test how HttpResponse reduces a raw header map to what it keeps. The status line
 * moves to an internal code header, a clock-difference header is derived from Date, Age and the
 * answer time, names are lower-cased and transfer-encoding is dropped. It then checks the file
 * size read from content-range or content-length, and that Java serialization keeps the code and
 * headers. It also covers how provideHeadersForHost turns kept headers into host-facing ones, and
 * HttpUtils.parseMaxAge.
 */
package net.tornetro.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseTest {
    /**
     * Takes alternating name/value arguments, each value wrapped in a one-element list; a null
     * name mirrors how HttpURLConnection keys the status line, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, List<String>> headers(String... pairs) {
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], Collections.singletonList(pairs[i + 1]));
        return map;
    }

    @Test
    public void headerRulesTheProxyRestsOn() throws Exception {
        // Thu, 01 Jan 1970 00:16:40 GMT is 1,000,000 ms; age 30 s; answered at 1,020,000 ms.
        HttpResponse response = new HttpResponse(200, headers(null, "HTTP/1.1 200 OK",
                "date", "Thu, 01 Jan 1970 00:16:40 GMT", "age", "30", "content-range", "bytes 0-99/500",
                "content-length", "100", "transfer-encoding", "chunked", "Content-Type", "text/plain",
                "etag", "\"e1\"", "last-modified", "Thu, 01 Jan 1970 00:00:00 GMT",
                "cache-control", "public, max-age=60"), 1020000);
        Map<String, List<String>> kept = response.getHeaders();
        assertEquals(Arrays.asList("HTTP/1.1 200 OK"), kept.get("x-tornetro-code"));
        // Worked: server time is 1,000,000 ms plus 30,000 ms of age, 1,030,000 ms; minus the
        // 1,020,000 ms answer time gives 10000.
        assertEquals(Arrays.asList("10000"), kept.get("x-tornetro-server_client_diff"));
        // The input had "Content-Type", so finding "content-type" shows names are lower-cased.
        assertEquals(Arrays.asList("text/plain"), kept.get("content-type"));
        assertFalse(kept.containsKey("transfer-encoding"));
        // 500 is the total after the slash in content-range, taken over content-length's 100.
        assertEquals(500, response.getFileSize());
        assertEquals(100, new HttpResponse(200, headers("content-length", "100"), 0).getFileSize());
        assertEquals(-1, new HttpResponse(200, headers(), 0).getFileSize());
        // An unknown total "*" with no content-length gives -1.
        assertEquals(-1, new HttpResponse(200, headers("content-range", "bytes 0-99/*"), 0).getFileSize());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(response);
        }
        HttpResponse read = (HttpResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(200, read.getResponseCode());
        // Copying into a HashMap compares contents regardless of the map class either side uses.
        assertEquals(new HashMap<>(kept), read.getHeaders());

        Map<String, String> forHost = HttpResponse.provideHeadersForHost(read.getHeaders(), true);
        Map<String, String> expected = new HashMap<>();
        expected.put("Content-Range", "bytes 0-99/500");
        expected.put("Content-Length", "100");
        expected.put("Content-Type", "text/plain");
        expected.put("Date", "Thu, 01 Jan 1970 00:16:40 GMT");
        expected.put("Cache-Control", "no-store");
        expected.put("Pragma", "no-store");
        assertEquals(expected, new HashMap<>(forHost));
        // Without expires or max-age the validators stay; a zero length goes out as -1.
        Map<String, String> storable = HttpResponse.provideHeadersForHost(headers("etag", "\"e1\"",
                "x-tornetro-code", "HTTP/1.1 200 OK", "content-length", "0"), true);
        // Only Etag and Content-Length remain; the internal code header is not handed to the host.
        assertEquals(2, storable.size());
        assertEquals("\"e1\"", storable.get("Etag"));
        assertEquals("-1", storable.get("Content-Length"));

        assertEquals(60, HttpUtils.parseMaxAge("public, max-age=60"));
        // Matching ignores case, spaces around "=" and quotes around the number.
        assertEquals(0, HttpUtils.parseMaxAge("Max-Age = \"0\""));
        // s-maxage does not count as max-age, so with nothing else it yields -1, as null does.
        assertEquals(-1, HttpUtils.parseMaxAge("s-maxage=5, no-cache"));
        assertEquals(-1, HttpUtils.parseMaxAge(null));
    }
}
