/*
 * Fills the dependency fields of an SdkApi object in two stages: first a separate injector for the
 * BaseSdkApi supertype sets the inherited fields, then nineteen providers held here set further
 * fields. The constructor or static create method only stores the supertype injector and the
 * providers; nothing is called until injectMembers runs. Each injectMembers call queries every
 * provider once, in field order, and writes the result straight into the instance. The supertype
 * injector is taken as an interface, so it can be a BaseSdkServiceMembersInjector or any other
 * injector for BaseSdkApi.
 */
package net.tornetro.sdk.api;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.cache.CatalogItemUrlModifier;
import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.cache.HlsEntryModifier;
import net.tornetro.sdk.cache.JpegEntryModifier;
import net.tornetro.sdk.cache.OoyalaAuthEntryModifier;
import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.DeviceStatusCollector;
import net.tornetro.sdk.config.DeviceStatusReports;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.preload.Preloader;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.fetch.FetchNewDataCallbacks;
import net.tornetro.sdk.gcm.GcmManager;
import net.tornetro.sdk.prefetching.PrefetchCatalog;
import net.tornetro.sdk.prefetching.PrefetchGate;
import net.tornetro.sdk.proxy.ProxyServer;
import net.tornetro.sdk.utils.PermissionsTester;
import net.tornetro.sdk.viewer.ViewerTabKeeper;
import net.tornetro.sdk.viewer.WebViewConverter;

/**
 * Holds nothing but final references, so one instance can be reused for any number of SdkApi
 * objects.
 */
public final class SdkServiceMembersInjector implements MembersInjector<SdkApi> {
  /**
   * Handles the BaseSdkApi side of the object; passing an SdkApi to it compiles only because
   * SdkApi is a subtype of BaseSdkApi.
   */
  private final MembersInjector<BaseSdkApi> supertypeInjector;
  private final Provider<Cache> cacheProvider;
  private final Provider<CatalogItemUrlModifier> catalogItemUrlModifierProvider;
  private final Provider<CacheNetworkCombiner> fetcherProvider;
  private final Provider<PrefetchGate> prefetchGateProvider;
  private final Provider<ProxyServer> proxyServerProvider;
  private final Provider<WebViewConverter> webViewConverterProvider;
  private final Provider<GcmManager> gcmManagerProvider;
  private final Provider<ViewerTabKeeper> tabKeeperProvider;
  private final Provider<HlsEntryModifier> hlsEntryModifierProvider;
  private final Provider<JpegEntryModifier> jpegEntryModifierProvider;
  private final Provider<OoyalaAuthEntryModifier> ooyalaAuthEntryModifierProvider;
  private final Provider<CachePolicy> policyProvider;
  private final Provider<DeviceStatusCollector> deviceStatusCollectorProvider;
  private final Provider<PrefetchCatalog> catalogProvider;
  private final Provider<DeviceStatusReports> deviceStatusReportsProvider;
  private final Provider<FetchNewDataCallbacks> fetchNewDataCallbacksProvider;
  private final Provider<SdkInfo> sdkInfoProvider;
  private final Provider<PermissionsTester> permissionsTesterProvider;
  private final Provider<Preloader> preloaderProvider;

  /**
   * Takes the supertype injector first, then the providers in the same order as the fields;
   * nothing is called here.
   */
  public SdkServiceMembersInjector(
      MembersInjector<BaseSdkApi> supertypeInjector,
      Provider<Cache> cacheProvider,
      Provider<CatalogItemUrlModifier> catalogItemUrlModifierProvider,
      Provider<CacheNetworkCombiner> fetcherProvider,
      Provider<PrefetchGate> prefetchGateProvider,
      Provider<ProxyServer> proxyServerProvider,
      Provider<WebViewConverter> webViewConverterProvider,
      Provider<GcmManager> gcmManagerProvider,
      Provider<ViewerTabKeeper> tabKeeperProvider,
      Provider<HlsEntryModifier> hlsEntryModifierProvider,
      Provider<JpegEntryModifier> jpegEntryModifierProvider,
      Provider<OoyalaAuthEntryModifier> ooyalaAuthEntryModifierProvider,
      Provider<CachePolicy> policyProvider,
      Provider<DeviceStatusCollector> deviceStatusCollectorProvider,
      Provider<PrefetchCatalog> catalogProvider,
      Provider<DeviceStatusReports> deviceStatusReportsProvider,
      Provider<FetchNewDataCallbacks> fetchNewDataCallbacksProvider,
      Provider<SdkInfo> sdkInfoProvider,
      Provider<PermissionsTester> permissionsTesterProvider,
      Provider<Preloader> preloaderProvider) {  
    // These checks only run with assertions enabled; without them a null argument is stored and
    // surfaces as a NullPointerException on the first injectMembers call that reaches it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;  
    assert catalogItemUrlModifierProvider != null;
    this.catalogItemUrlModifierProvider = catalogItemUrlModifierProvider;  
    assert fetcherProvider != null;
    this.fetcherProvider = fetcherProvider;  
    assert prefetchGateProvider != null;
    this.prefetchGateProvider = prefetchGateProvider;  
    assert proxyServerProvider != null;
    this.proxyServerProvider = proxyServerProvider;  
    assert webViewConverterProvider != null;
    this.webViewConverterProvider = webViewConverterProvider;  
    assert gcmManagerProvider != null;
    this.gcmManagerProvider = gcmManagerProvider;  
    assert tabKeeperProvider != null;
    this.tabKeeperProvider = tabKeeperProvider;  
    assert hlsEntryModifierProvider != null;
    this.hlsEntryModifierProvider = hlsEntryModifierProvider;  
    assert jpegEntryModifierProvider != null;
    this.jpegEntryModifierProvider = jpegEntryModifierProvider;  
    assert ooyalaAuthEntryModifierProvider != null;
    this.ooyalaAuthEntryModifierProvider = ooyalaAuthEntryModifierProvider;  
    assert policyProvider != null;
    this.policyProvider = policyProvider;  
    assert deviceStatusCollectorProvider != null;
    this.deviceStatusCollectorProvider = deviceStatusCollectorProvider;  
    assert catalogProvider != null;
    this.catalogProvider = catalogProvider;  
    assert deviceStatusReportsProvider != null;
    this.deviceStatusReportsProvider = deviceStatusReportsProvider;  
    assert fetchNewDataCallbacksProvider != null;
    this.fetchNewDataCallbacksProvider = fetchNewDataCallbacksProvider;  
    assert sdkInfoProvider != null;
    this.sdkInfoProvider = sdkInfoProvider;  
    assert permissionsTesterProvider != null;
    this.permissionsTesterProvider = permissionsTesterProvider;  
    assert preloaderProvider != null;
    this.preloaderProvider = preloaderProvider;
  }

  @Override
  public void injectMembers(SdkApi instance) {
    // Null is rejected before either stage runs, so no provider is queried for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The supertype stage runs first, so inherited fields are filled before any field set below,
    // and if it throws, none of the assignments below take place.
    supertypeInjector.injectMembers(instance);  
    // Each line below calls get once per injection; a throwing provider stops the sequence,
    // leaving earlier fields set and later ones untouched. For example, if the proxy server
    // provider throws, cache, catalogItemUrlModifier, fetcher and prefetchGate are already set,
    // while proxyServer and everything after it are not.
    instance.cache = cacheProvider.get();  
    instance.catalogItemUrlModifier = catalogItemUrlModifierProvider.get();  
    instance.fetcher = fetcherProvider.get();  
    instance.prefetchGate = prefetchGateProvider.get();  
    instance.proxyServer = proxyServerProvider.get();  
    instance.webViewConverter = webViewConverterProvider.get();  
    instance.gcmManager = gcmManagerProvider.get();  
    instance.tabKeeper = tabKeeperProvider.get();  
    instance.hlsEntryModifier = hlsEntryModifierProvider.get();  
    instance.jpegEntryModifier = jpegEntryModifierProvider.get();  
    instance.ooyalaAuthEntryModifier = ooyalaAuthEntryModifierProvider.get();  
    // policy is written again here, after the supertype stage assigned its own CachePolicy value;
    // through this SdkApi reference the value from this injector's provider is the one left in
    // place.
    instance.policy = policyProvider.get();  
    instance.deviceStatusCollector = deviceStatusCollectorProvider.get();  
    instance.catalog = catalogProvider.get();  
    instance.deviceStatusReports = deviceStatusReportsProvider.get();  
    instance.fetchNewDataCallbacks = fetchNewDataCallbacksProvider.get();  
    // As with policy, sdkInfo is assigned after the supertype stage, so this provider's value is
    // the last one written through this reference.
    instance.sdkInfo = sdkInfoProvider.get();  
    instance.permissionsTester = permissionsTesterProvider.get();  
    // When this final line returns, both stages have completed and every listed field has been
    // assigned.
    instance.preloader = preloaderProvider.get();
  }

  /**
   * Static entry point returning the interface type; it forwards the supertype injector and all
   * nineteen providers to the constructor in parameter order.
   */
  public static MembersInjector<SdkApi> create(
      MembersInjector<BaseSdkApi> supertypeInjector,
      Provider<Cache> cacheProvider,
      Provider<CatalogItemUrlModifier> catalogItemUrlModifierProvider,
      Provider<CacheNetworkCombiner> fetcherProvider,
      Provider<PrefetchGate> prefetchGateProvider,
      Provider<ProxyServer> proxyServerProvider,
      Provider<WebViewConverter> webViewConverterProvider,
      Provider<GcmManager> gcmManagerProvider,
      Provider<ViewerTabKeeper> tabKeeperProvider,
      Provider<HlsEntryModifier> hlsEntryModifierProvider,
      Provider<JpegEntryModifier> jpegEntryModifierProvider,
      Provider<OoyalaAuthEntryModifier> ooyalaAuthEntryModifierProvider,
      Provider<CachePolicy> policyProvider,
      Provider<DeviceStatusCollector> deviceStatusCollectorProvider,
      Provider<PrefetchCatalog> catalogProvider,
      Provider<DeviceStatusReports> deviceStatusReportsProvider,
      Provider<FetchNewDataCallbacks> fetchNewDataCallbacksProvider,
      Provider<SdkInfo> sdkInfoProvider,
      Provider<PermissionsTester> permissionsTesterProvider,
      Provider<Preloader> preloaderProvider) {  
    return new SdkServiceMembersInjector(
        supertypeInjector, 
        cacheProvider, 
        catalogItemUrlModifierProvider, 
        fetcherProvider, 
        prefetchGateProvider, 
        proxyServerProvider, 
        webViewConverterProvider, 
        gcmManagerProvider, 
        tabKeeperProvider, 
        hlsEntryModifierProvider, 
        jpegEntryModifierProvider, 
        ooyalaAuthEntryModifierProvider, 
        policyProvider, 
        deviceStatusCollectorProvider, 
        catalogProvider, 
        deviceStatusReportsProvider, 
        fetchNewDataCallbacksProvider, 
        sdkInfoProvider, 
        permissionsTesterProvider, 
        preloaderProvider);
  }
}
