package net.tornetro.sdk.api;

import android.content.Context;

import java.io.IOException;

import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.cache.CatalogItemUrlModifier;
import net.tornetro.sdk.cache.HlsEntryModifier;
import net.tornetro.sdk.cache.JpegEntryModifier;
import net.tornetro.sdk.cache.OoyalaAuthEntryModifier;
import net.tornetro.sdk.config.DeviceStatusCollector;
import net.tornetro.sdk.config.DeviceStatusReports;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.fetch.FetchNewDataCallbacks;
import net.tornetro.sdk.gcm.GcmManager;
import net.tornetro.sdk.prefetching.PrefetchCatalog;
import net.tornetro.sdk.prefetching.PrefetchGate;
import net.tornetro.sdk.preload.Preloader;
import net.tornetro.sdk.proxy.ProxyServer;
import net.tornetro.sdk.utils.PermissionsTester;
import net.tornetro.sdk.utils.SdkModule;
import net.tornetro.sdk.viewer.ViewerTabKeeper;
import net.tornetro.sdk.viewer.WebViewConverter;

/**
 * The host app's entry: {@link #start(Context, String)}.
 */
public class SdkApi extends BaseSdkApi {
    Cache cache;
    CatalogItemUrlModifier catalogItemUrlModifier;
    CacheNetworkCombiner fetcher;
    PrefetchGate prefetchGate;
    ProxyServer proxyServer;
    WebViewConverter webViewConverter;
    GcmManager gcmManager;
    ViewerTabKeeper tabKeeper;
    HlsEntryModifier hlsEntryModifier;
    JpegEntryModifier jpegEntryModifier;
    OoyalaAuthEntryModifier ooyalaAuthEntryModifier;
    DeviceStatusCollector deviceStatusCollector;
    PrefetchCatalog catalog;
    DeviceStatusReports deviceStatusReports;
    FetchNewDataCallbacks fetchNewDataCallbacks;
    PermissionsTester permissionsTester;
    Preloader preloader;

    /**
     * Starts the SDK: builds its component, which getComponent() returns from then on, and sets
     * going the service map, the cache policy, the prefetch catalog, the preload instructions and
     * the local proxy.
     *
     * @param serviceMapUrl where the service map is downloaded from
     * @throws IOException when the proxy can't listen
     */
    public static SdkApi start(Context context, String serviceMapUrl) throws IOException {
        SdkComponent started = DaggerSdkComponent.create(new SdkModule(context));
        component = started;
        SdkApi api = new SdkApi();
        started.inject(api);
        api.sdkInfo.serviceMapUrl = serviceMapUrl;
        api.serviceMap.loadInBackground();
        api.policy.load();
        api.catalog.loadCatalog();
        api.preloader.registerListener();
        api.proxyServer.start();
        return api;
    }
}
