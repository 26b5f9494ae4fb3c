package net.tornetro.sdk.utils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.tornetro.utils.DateParser;

/**
 * A whole HTTP answer: status code, headers and body bytes.
 */
public class WebResponse {
    private final int statusCode;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public WebResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The server's Date header, in ms. */
    public long getServerTime() throws IOException {
        return DateParser.parse(CacheHeaders.getHeaderValues(headers, "date"));
    }
}
