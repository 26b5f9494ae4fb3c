package net.tornetro.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The SDK's HTTP client over HttpURLConnection. A failing network throws IOException; any status
 * the server sends comes back as a WebResponse.
 */
public class CacheHeaders {
    private final Clock clock;
    private final ServerCertificate certificate;

    public CacheHeaders(Clock clock, ServerCertificate certificate) {
        this.clock = clock;
        this.certificate = certificate;
    }

    public WebResponse fetch(URL url, int connectTimeoutMs, int readTimeoutMs) throws IOException {
        return request(url, new RequestOptions(null, connectTimeoutMs, readTimeoutMs));
    }

    /** A GET of the URL; null options take no extra headers and the default timeouts. */
    public WebResponse request(URL url, RequestOptions options) throws IOException {
        if (options == null) options = new RequestOptions(null, 30000, 30000);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(options.connectTimeoutMs);
            connection.setReadTimeout(options.readTimeoutMs);
            if (options.headers != null) {
                for (Map.Entry<String, String> header : options.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int statusCode = connection.getResponseCode();
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                in.close();
            }
            return new WebResponse(statusCode, connection.getHeaderFields(), body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    /** The values of a header, its name matched in any case; null when absent. */
    public static List<String> getHeaderValues(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) return entry.getValue();
        }
        return null;
    }

    public static class RequestOptions {
        final Map<String, String> headers;
        final int connectTimeoutMs;
        final int readTimeoutMs;

        public RequestOptions(Map<String, String> headers, int connectTimeoutMs, int readTimeoutMs) {
            this.headers = headers;
            this.connectTimeoutMs = connectTimeoutMs;
            this.readTimeoutMs = readTimeoutMs;
        }
    }
}
