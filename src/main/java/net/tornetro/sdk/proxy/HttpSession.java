package net.tornetro.sdk.proxy;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * A request the HTTP server received.
 */
public class HttpSession {
    private final NanoHTTPD.IHTTPSession session;

    HttpSession(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    public String getUri() {
        return session.getUri();
    }

    public String getQueryParameterString() {
        // NanoHTTPD keeps a kept-alive connection's last query string; the parameters are this request's
        return session.getParameters().isEmpty() ? null : session.getQueryParameterString();
    }

    public HttpMethod getMethod() {
        return HttpMethod.valueOf(session.getMethod().name());
    }

    /** The request's headers, names in lower case. */
    public Map<String, String> getHeaders() {
        return session.getHeaders();
    }
}
