/*
 * Serves each incoming HTTP request by turning its URI back into a target URL and passing that
 * URL, with the client's headers, to a CacheNetworkCombiner. The result is then streamed back with
 * the fetched status code and headers. A table built in the constructor maps numeric codes to
 * HttpStatus values, and a code missing from the table gets an ad hoc status. A NetworkException
 * becomes a 400 plain-text reply, while any other Throwable from fetch falls back to
 * fetchFallback. The shared ProxyServer.requestCounter is incremented after a fetched response or
 * a NetworkException, but not when the outer catch handles an exception.
 */
package net.tornetro.sdk.proxy;

import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.util.Map;

import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.utils.FetchResponse;
import net.tornetro.sdk.utils.HttpUtils;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.NetworkException;

/**
 * ProxyServer thread (processor) class
 */
@SuppressWarnings("UnnecessaryLocalVariable")
public class ProxyThread extends HttpServer {
    /**
     * Sized to the number of HttpStatus values, so filling it in the constructor needs no
     * resizing.
     */
    private final Map<Integer, HttpResponse.HttpStatus> statusByCode = new ArrayMap<>(HttpResponse.HttpStatus.values().length);
    private final CacheNetworkCombiner cacheNetworkCombiner;

    public ProxyThread(int port, CacheNetworkCombiner cacheNetworkCombiner) {
        super(port);
        for (HttpResponse.HttpStatus status : HttpResponse.HttpStatus.values()) statusByCode.put(status.getCode(), status);
        this.cacheNetworkCombiner = cacheNetworkCombiner;
    }

    public void startServer() throws IOException {
        start();
    }

    @Override
    public HttpResponse serve2(HttpSession session) {
        try {
            Logger.d("ProxyThread: start serving request");
            String uri = session.getUri();
            // Strip the leading slash, or the local proxy authority of an absolute URI, to get the target URL
            if (uri.startsWith("/")) uri = uri.substring(1);
            else {
                if (uri.startsWith("http://127.0.0.1")) {
                    int authorityIndex = uri.indexOf("127.0.0.1") + "127.0.0.1".length();
                    int firstSlashIndex = uri.substring(authorityIndex).indexOf('/') + 1;
                    uri = uri.substring(authorityIndex + firstSlashIndex);
                }
            }
            String queryString = session.getQueryParameterString();
            if (queryString != null) uri = uri.concat('?' + queryString);
            HttpMethod method = session.getMethod();
            Logger.d("ProxyThread: handling method", method, "for url", uri);
            // Non-GET requests are only logged and are still forwarded through the same fetch
            // call.
            if (method != HttpMethod.GET) Logger.w(256L, "NON-GET METHOD!", uri, "method:", method);
            Map<String, String> headersForRequest = session.getHeaders();
            // These entries describe the connection to this local proxy rather than the target, so
            // they are dropped before forwarding.
            removeHeader(headersForRequest, "host");
            removeHeader(headersForRequest, "http-client-ip");
            removeHeader(headersForRequest, "remote-addr");
            FetchResponse response;
            try {
                response = cacheNetworkCombiner.fetch(
                        uri, headersForRequest, null);
            } catch (NetworkException e) {
                Logger.d("ProxyThread: network error while fetching ", uri);
                ProxyServer.requestCounter.getAndIncrement();
                // A NetworkException is answered directly with 400 and the exception text; no
                // fallback fetch is tried.
                return newTextResponse(HttpResponse.HttpStatus.BAD_REQUEST, "text/plain", "got " + e.toString());
            } catch (Throwable e) {
                // Any other Throwable, including Errors, goes to fetchFallback; if that call
                // throws an Exception, the outer catch answers with 400.
                response = cacheNetworkCombiner.fetchFallback(uri, headersForRequest);
            }
            int responseCode = response.getResponseCode();
            Logger.d("Proxy: returned response code", responseCode);
            HttpResponse.HttpStatusText status = statusByCode.get(responseCode);
            // For a code with no HttpStatus entry, an anonymous HttpStatusText provides only a
            // description, and that description includes the numeric code.
            if (status == null) status = new HttpResponse.HttpStatusText() {
                @Override public String getDescription() {
                    return "Status code without a listed description " + responseCode;
                }
            };
            long fileSize = response.getContentLength();
            Map<String, String> headers = response.headers;
            // The key goes through HttpUtils.normalizeHeaderName, so the lookup uses the same
            // normalized name form as that helper.
            String mime = headers.get(HttpUtils.normalizeHeaderName("content-type"));
            HttpResponse httpResponse = newStreamResponse(status, mime, response.body, fileSize, headers);
            // Counted only after the response object has been built successfully.
            ProxyServer.requestCounter.getAndIncrement();
            return httpResponse;
        } catch (Exception e) {
            // Any Exception raised here, including one from fetchFallback or from building the
            // response, becomes a 400 text reply, and requestCounter is not incremented.
            Logger.w(256L, e, "proxyServer >> Exception during serve():");
            return newTextResponse(HttpResponse.HttpStatus.BAD_REQUEST, "text/plain", "got " + e.toString());
        }
    }
}
