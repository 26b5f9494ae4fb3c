package net.tornetro.sdk.fetch;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.inject.Singleton;

import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.cache.CatalogItemUrlModifier;
import net.tornetro.sdk.prefetching.PrefetchCatalog;
import net.tornetro.sdk.utils.CacheHeaders;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.FetchResponse;
import net.tornetro.sdk.utils.HttpResponse;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.NetworkException;
import net.tornetro.sdk.utils.WebResponse;

/**
 * Answers a URL from the Cache when it holds it, else from the network, keeping a 200 answer of a
 * tracked URL in the Cache.
 */
@Singleton
public class CacheNetworkCombiner {
    private final Cache cache;
    private final CacheHeaders http;
    private final PrefetchCatalog catalog;
    private final CatalogItemUrlModifier urlModifier;
    private final Clock clock;

    public CacheNetworkCombiner(Cache cache, CacheHeaders http, PrefetchCatalog catalog,
                                CatalogItemUrlModifier urlModifier, Clock clock) {
        this.cache = cache;
        this.http = http;
        this.catalog = catalog;
        this.urlModifier = urlModifier;
        this.clock = clock;
    }

    public FetchResponse fetch(String url, Map<String, String> requestHeaders, FetchNewDataCallbacks callbacks)
            throws NetworkException {
        String canonicalUrl = urlModifier.canonicalize(url);
        HttpResponse cached = cache.getResponse(canonicalUrl);
        if (cached != null) {
            File body = cache.getBody(canonicalUrl);
            try {
                return new FetchResponse(cached.getResponseCode(), body.length(),
                        HttpResponse.provideHeadersForHost(cached.getHeaders(), false), new FileInputStream(body));
            } catch (IOException e) {
                Logger.w(2L, e, "Cache: body lost for", canonicalUrl);
            }
        }
        WebResponse result = get(url, requestHeaders);
        HttpResponse response = new HttpResponse(result.getStatusCode(), result.headers, clock.currentTimeMillis());
        if (result.getStatusCode() == 200 && catalog.isTracked(canonicalUrl)) {
            try {
                cache.put(canonicalUrl, response, result.body);
            } catch (IOException e) {
                Logger.w(2L, e, "Cache: could not keep", canonicalUrl);
            }
        }
        return toFetchResponse(response, result.body);
    }

    /** The network GET alone. */
    public FetchResponse fetchFallback(String url, Map<String, String> requestHeaders) throws NetworkException {
        WebResponse result = get(url, requestHeaders);
        return toFetchResponse(new HttpResponse(result.getStatusCode(), result.headers, clock.currentTimeMillis()), result.body);
    }

    private WebResponse get(String url, Map<String, String> requestHeaders) throws NetworkException {
        try {
            return http.request(new URL(url), new CacheHeaders.RequestOptions(requestHeaders, 30000, 30000));
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private static FetchResponse toFetchResponse(HttpResponse response, byte[] body) {
        return new FetchResponse(response.getResponseCode(), body.length,
                HttpResponse.provideHeadersForHost(response.getHeaders(), false), new ByteArrayInputStream(body));
    }
}
