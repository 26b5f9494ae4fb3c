package net.tornetro.sdk.utils;

import java.io.InputStream;
import java.util.Map;

/**
 * An answer for the host: response code, content length, the headers handed to the host and the
 * body stream.
 */
public class FetchResponse {
    private final int responseCode;
    private final long contentLength;
    public final Map<String, String> headers;
    public final InputStream body;

    public FetchResponse(int responseCode, long contentLength, Map<String, String> headers, InputStream body) {
        this.responseCode = responseCode;
        this.contentLength = contentLength;
        this.headers = headers;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getContentLength() {
        return contentLength;
    }
}
