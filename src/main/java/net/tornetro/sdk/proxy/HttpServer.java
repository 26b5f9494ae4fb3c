package net.tornetro.sdk.proxy;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * An HTTP server on 127.0.0.1 (port 0: any free one) that hands each request to serve2.
 */
public abstract class HttpServer extends NanoHTTPD {

    public HttpServer(int port) {
        super("127.0.0.1", port);
    }

    public abstract HttpResponse serve2(HttpSession session);

    @Override
    public Response serve(IHTTPSession session) {
        return serve2(new HttpSession(session)).response;
    }

    /** Bodies are passed on as they came. */
    @Override
    protected boolean useGzipWhenAccepted(Response response) {
        return false;
    }

    public HttpResponse newTextResponse(HttpResponse.HttpStatusText status, String mime, String text) {
        return new HttpResponse(newFixedLengthResponse(toStatus(status), mime, text));
    }

    /** A length below 0 sends the body chunked. */
    public HttpResponse newStreamResponse(HttpResponse.HttpStatusText status, String mime, InputStream body,
                                          long length, Map<String, String> headers) {
        Response response = length < 0 ? newChunkedResponse(toStatus(status), mime, body)
                : newFixedLengthResponse(toStatus(status), mime, body, length);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.US);
            if (!name.equals("content-type") && !name.equals("content-length") && !name.equals("transfer-encoding")) {
                response.addHeader(header.getKey(), header.getValue());
            }
        }
        return new HttpResponse(response);
    }

    public void removeHeader(Map<String, String> headers, String name) {
        headers.keySet().removeIf(key -> key.equalsIgnoreCase(name));
    }

    private static Response.IStatus toStatus(final HttpResponse.HttpStatusText status) {
        final int code = status instanceof HttpResponse.HttpStatus ? ((HttpResponse.HttpStatus) status).getCode() : 0;
        return new Response.IStatus() {
            @Override
            public String getDescription() {
                return code == 0 ? status.getDescription() : code + " " + status.getDescription();
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        };
    }
}
