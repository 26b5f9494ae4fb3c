/*
 * Declares the graph's entry points: inject fills an SdkApi's fields, and each accessor returns
 * one service. DaggerSdkComponent implements it, and BaseSdkApi.getComponent exposes the started
 * instance.
 */
package net.tornetro.sdk.api;

import android.content.Context;

import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;
import net.tornetro.sdk.config.ServiceMap;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.gcm.PrefetchScheduler;
import net.tornetro.sdk.prefetching.PrefetchCatalog;
import net.tornetro.sdk.prefetching.PrefetchGate;
import net.tornetro.sdk.proxy.ProxyServer;
import net.tornetro.sdk.utils.CacheHeaders;
import net.tornetro.sdk.utils.PermissionsTester;
import net.tornetro.sdk.utils.Prefs;
import net.tornetro.sdk.utils.threads.ThreadRunner;
import net.tornetro.sdk.viewer.WebViewConverter;

/**
 * The SDK's object graph, as the host and the parts that Android starts reach it.
 */
public interface SdkComponent {
    /**
     * SdkApi.start calls this once, right after the component is created and before it reads any
     * injected field.
     */
    void inject(SdkApi sdkApi);

    Context context();

    ThreadRunner threads();

    ServiceMap serviceMap();

    /**
     * Returns the CacheHeaders in the graph, the same type that CachePolicy uses for its requests.
     */
    CacheHeaders httpClient();

    ClientServerTimeOffsetTracker clockOffsetTracker();

    Prefs prefs();

    PermissionsTester permissionsTester();

    WebViewConverter webViewConverter();

    PrefetchCatalog prefetchCatalog();

    CacheNetworkCombiner fetcher();

    ProxyServer proxyServer();

    PrefetchGate prefetchGate();

    PrefetchScheduler prefetchScheduler();
}
