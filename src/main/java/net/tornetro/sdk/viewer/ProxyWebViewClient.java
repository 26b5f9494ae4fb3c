/*
 * Serves a WebView's http and https GET requests through CacheNetworkCombiner.fetch and turns the
 * FetchResponse into a WebResourceResponse. Anything else, or any request whose fetch or
 * conversion throws, gets null so that the WebView loads it on its own. The package-private fields
 * are not set by this class; a null cacheNetworkCombiner throws inside the try, so every request
 * then falls back. setPageEvents stores an app WebViewClient and an IPageLoadEvents, and page
 * start and finish events go to whichever of them is set.
 */
package net.tornetro.sdk.viewer;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tornetro.sdk.api.IPageLoadEvents;
import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.proxy.HttpResponse;
import net.tornetro.sdk.proxy.ProxyServer;
import net.tornetro.sdk.utils.FetchResponse;
import net.tornetro.sdk.utils.HttpUtils;
import net.tornetro.sdk.utils.Logger;

/**
 * Answers a WebView's GETs of http(s) URLs through the SDK's fetcher, and passes page events on
 * to the app's client and events.
 */
public class ProxyWebViewClient extends WebViewClient {
    CacheNetworkCombiner cacheNetworkCombiner;
    ProxyServer proxyServer;
    Cache cache;

    private WebViewClient appClient;
    private IPageLoadEvents pageEvents;

    public void setPageEvents(WebViewClient appClient, IPageLoadEvents pageEvents) {
        this.appClient = appClient;
        this.pageEvents = pageEvents;
    }

    /** Null, so that the WebView loads it itself, for what the fetcher can't answer. */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // A null scheme, or one such as data or file, fails both checks, as does any method other
        // than GET.
        if (!"GET".equalsIgnoreCase(request.getMethod())
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return null;
        }
        try {
            FetchResponse response = cacheNetworkCombiner.fetch(request.getUrl().toString(), request.getRequestHeaders(), null);
            // Without a content-type header, mime and encoding stay null.
            String contentType = response.headers.get(HttpUtils.normalizeHeaderName("content-type"));
            String mime = null;
            String encoding = null;
            if (contentType != null) {
                // For "text/html; charset=UTF-8" the split gives mime text/html and encoding
                // UTF-8; other parameters are ignored, and a later charset overwrites an earlier
                // one.
                String[] parts = contentType.split(";");
                mime = parts[0].trim();
                for (int i = 1; i < parts.length; i++) {
                    String part = parts[i].trim();
                    if (part.toLowerCase().startsWith("charset=")) encoding = part.substring("charset=".length());
                }
            }
            // The reason is the description of the HttpStatus whose code matches, or "Unknown"
            // when none matches, because WebResourceResponse rejects an empty reason phrase.
            String reason = "Unknown";
            for (HttpResponse.HttpStatus status : HttpResponse.HttpStatus.values()) {
                if (status.getCode() == response.getResponseCode()) reason = status.getDescription();
            }
            return new WebResourceResponse(mime, encoding, response.getResponseCode(), reason, response.headers, response.body);
        } catch (Exception e) {
            Logger.d("ProxyWebViewClient: WebView loads it itself:", request.getUrl(), e);
            return null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The app's client gets the event before pageEvents, and either one may be unset.
        if (appClient != null) appClient.onPageStarted(view, url, favicon);
        if (pageEvents != null) pageEvents.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (appClient != null) appClient.onPageFinished(view, url);
        if (pageEvents != null) pageEvents.onPageFinished(url);
    }
}
