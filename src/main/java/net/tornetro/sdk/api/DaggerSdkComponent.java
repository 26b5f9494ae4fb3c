/*
 * Wires the SDK's object graph by hand from an SdkModule, in the pattern of Dagger's generated
 * code. The constructor builds each provider after the providers it takes, and it builds the
 * members injector for SdkApi last. Providers wrapped in ScopedProvider make their object on the
 * first get and return that object from then on, so each component holds one of each; providers
 * that are not wrapped build a new object on every get. The constructor creates providers rather
 * than services: objects behind lambdas and scoped providers come into being on their first get,
 * through inject or the accessors.
 */
package net.tornetro.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.webkit.WebViewClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import net.tornetro.sdk.cache.Cache;
import net.tornetro.sdk.cache.CatalogItemUrlModifier;
import net.tornetro.sdk.cache.HlsEntryModifier;
import net.tornetro.sdk.cache.JpegEntryModifier;
import net.tornetro.sdk.cache.OoyalaAuthEntryModifier;
import net.tornetro.sdk.config.AppConfig;
import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;
import net.tornetro.sdk.config.ClockOffsetTrackerFactory;
import net.tornetro.sdk.config.ClockOffsetTrackerMembersInjector;
import net.tornetro.sdk.config.ConfigInjector;
import net.tornetro.sdk.config.DeviceInfoStore;
import net.tornetro.sdk.config.DeviceInfoStoreFactory;
import net.tornetro.sdk.config.DeviceInfoStoreMembersInjector;
import net.tornetro.sdk.config.DeviceStatusCollector;
import net.tornetro.sdk.config.DeviceStatusCollectorFactory;
import net.tornetro.sdk.config.DeviceStatusCollectorMembersInjector;
import net.tornetro.sdk.config.DeviceStatusPrefs;
import net.tornetro.sdk.config.DeviceStatusReports;
import net.tornetro.sdk.config.PublisherInfo;
import net.tornetro.sdk.config.ReportSender;
import net.tornetro.sdk.config.ReportSenderFactory;
import net.tornetro.sdk.config.ReportSenderMembersInjector;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.config.SdkInfoFactory;
import net.tornetro.sdk.config.SensorResults;
import net.tornetro.sdk.config.SensorResultsFactory;
import net.tornetro.sdk.config.SensorResultsMembersInjector;
import net.tornetro.sdk.config.ServiceMap;
import net.tornetro.sdk.config.ServiceMapFactory;
import net.tornetro.sdk.config.ServiceMapMembersInjector;
import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.config.template.SystemParamsFactory;
import net.tornetro.sdk.database.DatabaseManager;
import net.tornetro.sdk.fetch.CacheNetworkCombiner;
import net.tornetro.sdk.fetch.FetchNewDataCallbacks;
import net.tornetro.sdk.gcm.GcmManager;
import net.tornetro.sdk.gcm.PrefetchScheduler;
import net.tornetro.sdk.network.NetworkInfoFactory;
import net.tornetro.sdk.network.NetworkInfoMembersInjector;
import net.tornetro.sdk.network.NetworkMonitor;
import net.tornetro.sdk.network.NetworkMonitorFactory;
import net.tornetro.sdk.network.NetworkScoreParams;
import net.tornetro.sdk.network.NetworkStats;
import net.tornetro.sdk.network.NetworkStatsMembersInjector;
import net.tornetro.sdk.network.TransmitScheduler;
import net.tornetro.sdk.prefetching.PrefetchCatalog;
import net.tornetro.sdk.prefetching.PrefetchCatalogFactory;
import net.tornetro.sdk.prefetching.PrefetchCatalogMembersInjector;
import net.tornetro.sdk.prefetching.PrefetchGate;
import net.tornetro.sdk.preload.Preloader;
import net.tornetro.sdk.preload.PreloaderFactory;
import net.tornetro.sdk.preload.PreloaderInjector;
import net.tornetro.sdk.proxy.ProxyFactory;
import net.tornetro.sdk.proxy.ProxyInjector;
import net.tornetro.sdk.proxy.ProxyServer;
import net.tornetro.sdk.reports.ErrorWriter;
import net.tornetro.sdk.reports.Reporter;
import net.tornetro.sdk.utils.CacheHeaders;
import net.tornetro.sdk.utils.CacheHeadersFactory;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.ClockFactory;
import net.tornetro.sdk.utils.CrashReporter;
import net.tornetro.sdk.utils.CrashReporterFactory;
import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.DeviceInfoFactory;
import net.tornetro.sdk.utils.DeviceInfoMembersInjector;
import net.tornetro.sdk.utils.FileLogger;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.LoggerFactory;
import net.tornetro.sdk.utils.LoggerMembersInjector;
import net.tornetro.sdk.utils.PermissionsTester;
import net.tornetro.sdk.utils.PermissionsTesterFactory;
import net.tornetro.sdk.utils.PermissionsTesterMembersInjector;
import net.tornetro.sdk.utils.PowerManagerFactory;
import net.tornetro.sdk.utils.PreferencesFactory;
import net.tornetro.sdk.utils.Prefs;
import net.tornetro.sdk.utils.SdkModule;
import net.tornetro.sdk.utils.ServerCertificate;
import net.tornetro.sdk.utils.ServerCertificateFactory;
import net.tornetro.sdk.utils.SyncSchedulerFactory;
import net.tornetro.sdk.utils.SyncSchedulerMembersInjector;
import net.tornetro.sdk.utils.TelephonyManagerFactory;
import net.tornetro.sdk.utils.service.SdkService;
import net.tornetro.sdk.utils.threads.ThreadRunner;
import net.tornetro.sdk.utils.version.SdkVersionHelper;
import net.tornetro.sdk.viewer.ProxyWebViewClient;
import net.tornetro.sdk.viewer.ProxyWebViewClient_Factory;
import net.tornetro.sdk.viewer.ProxyWebViewClient_MembersInjector;
import net.tornetro.sdk.viewer.ViewerTabKeeper;
import net.tornetro.sdk.viewer.ViewerTabKeeper_MembersInjector;
import net.tornetro.sdk.viewer.WebViewConverter;
import net.tornetro.sdk.viewer.WebViewConverter_MembersInjector;

/**
 * Builds the SDK's object graph from an SdkModule through the factories and members injectors.
 * The shared services are scoped: one instance a component.
 */
public final class DaggerSdkComponent implements SdkComponent {
  /**
   * Only the providers that inject or an accessor needs after construction are fields; providers
   * that are only wired into others stay local to the constructor.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ThreadRunner> threadsProvider;
  private final Provider<ServiceMap> serviceMapProvider;
  private final Provider<CacheHeaders> cacheHeadersProvider;
  private final Provider<ClientServerTimeOffsetTracker> clockOffsetTrackerProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<PermissionsTester> permissionsTesterProvider;
  private final Provider<WebViewConverter> webViewConverterProvider;
  private final Provider<PrefetchCatalog> catalogProvider;
  private final Provider<CacheNetworkCombiner> fetcherProvider;
  private final Provider<ProxyServer> proxyServerProvider;
  private final Provider<PrefetchGate> prefetchGateProvider;
  private final Provider<PrefetchScheduler> prefetchSchedulerProvider;
  /**
   * Takes nearly every provider, so it is built last; inject hands an SdkApi to it.
   */
  private final MembersInjector<SdkApi> sdkApiMembersInjector;

  /**
   * Private, so callers go through create. A final field or local must be definitely assigned
   * before a lambda reads it, so each step can use only the module and the providers above it;
   * moving a step above one it reads would not compile.
   */
  private DaggerSdkComponent(final SdkModule module) {
    // The context is taken from the module once, here, and every later get returns that same
    // object.
    contextProvider = InstanceFactory.create(module.provideContext());
    final Provider<PowerManager> powerManagerProvider = PowerManagerFactory.create(module);
    final Provider<TelephonyManager> telephonyManagerProvider = TelephonyManagerFactory.create(module);
    // Each method reference binds the module now but calls it on every get, so these three ask the
    // module afresh each time.
    final Provider<SensorManager> sensorManagerProvider = module::provideSensorManager;
    final Provider<WifiManager> wifiManagerProvider = module::provideWifiManager;
    final Provider<ConnectivityManager> connectivityManagerProvider = module::provideConnectivityManager;
    // Asks the context for its PackageManager on every get rather than holding one.
    final Provider<PackageManager> packageManagerProvider = () -> contextProvider.get().getPackageManager();

    // A single clock provider feeds many of the providers below; it is not wrapped in
    // ScopedProvider here.
    final Provider<Clock> clockProvider = ClockFactory.getInstance();
    // Scoped, so Prefs is made on the first get and that one object goes to every service that
    // takes prefsProvider.
    prefsProvider = ScopedProvider.create(
        PreferencesFactory.create(MembersInjectors.<Prefs>noOp(), contextProvider));
    // One ThreadRunner per component, which CachePolicy's background load and the other takers of
    // threadsProvider share.
    threadsProvider = ScopedProvider.create(ThreadRunner::new);
    // Scoped, so the SdkInfo whose serviceMapUrl SdkApi.start sets after inject is the same object
    // that every other holder of sdkInfoProvider received.
    final Provider<SdkInfo> sdkInfoProvider = ScopedProvider.create(SdkInfoFactory.provide());
    final Provider<ServerCertificate> certificateProvider = ServerCertificateFactory.getInstance();
    // Not wrapped in ScopedProvider, so whether each get returns a new object depends on
    // CacheHeadersFactory; CachePolicy, the fetcher and httpClient all draw from it.
    cacheHeadersProvider = CacheHeadersFactory.create(clockProvider, certificateProvider);
    permissionsTesterProvider = ScopedProvider.create(
        PermissionsTesterFactory.create(PermissionsTesterMembersInjector.create(contextProvider)));
    // Neither DeviceInfo nor DeviceInfoStore is scoped here; the store's injector takes the
    // DeviceInfo provider rather than an instance.
    final Provider<DeviceInfo> deviceInfoProvider =
        DeviceInfoFactory.create(DeviceInfoMembersInjector.create(contextProvider, powerManagerProvider));
    final Provider<DeviceInfoStore> deviceInfoStoreProvider =
        DeviceInfoStoreFactory.create(DeviceInfoStoreMembersInjector.create(deviceInfoProvider, prefsProvider));
    // Builds a new PublisherInfo from the one context on every get.
    final Provider<PublisherInfo> publisherInfoProvider = () -> new PublisherInfo(contextProvider.get());
    final Provider<SystemParams> systemParamsProvider = SystemParamsFactory.create(
        MembersInjectors.<SystemParams>noOp(), deviceInfoStoreProvider, publisherInfoProvider,
        deviceInfoProvider, sdkInfoProvider);
    // Builds a new SdkVersionHelper on each get, pairing the scoped Prefs with the scoped SdkInfo.
    final Provider<SdkVersionHelper> sdkVersionHelperProvider =
        () -> new SdkVersionHelper(prefsProvider.get(), sdkInfoProvider.get());
    // Scoped, so CachePolicy, AppConfig, the base fields and serviceMap() all reach the one
    // ServiceMap whose loadInBackground SdkApi.start calls.
    serviceMapProvider = ScopedProvider.create(ServiceMapFactory.create(ServiceMapMembersInjector.create(
        MembersInjectors.<SdkService<Void>>noOp(), cacheHeadersProvider, sdkInfoProvider,
        sdkVersionHelperProvider, threadsProvider, systemParamsProvider, prefsProvider,
        permissionsTesterProvider)));
    // Scoped, so each later provider that takes policyProvider gets the single CachePolicy that
    // SdkApi.start loads.
    final Provider<CachePolicy> policyProvider = ScopedProvider.create(() -> new CachePolicy(
        prefsProvider.get(), serviceMapProvider.get(), cacheHeadersProvider.get(), threadsProvider.get()));
    // Scoped, so the preloader and clockOffsetTracker() share one offset tracker.
    clockOffsetTrackerProvider = ScopedProvider.create(
        ClockOffsetTrackerFactory.create(ClockOffsetTrackerMembersInjector.create(clockProvider, prefsProvider)));

    // Builds a new NetworkScoreParams on every get.
    final Provider<NetworkScoreParams> networkScoreParamsProvider = NetworkScoreParams::new;
    final MembersInjector<NetworkStats> networkStatsMembersInjector = NetworkStatsMembersInjector.create(
        telephonyManagerProvider, wifiManagerProvider, connectivityManagerProvider,
        permissionsTesterProvider, networkScoreParamsProvider, deviceInfoProvider, sdkInfoProvider);
    // Not scoped: each get constructs a NetworkStats and runs its injector, so the catalog, the
    // prefetch gate and the report sender each get a separate instance.
    final Provider<NetworkStats> networkStatsProvider = injected(NetworkStats::new, networkStatsMembersInjector);
    // Builds a new modifier on each get; the class has no fields, so separate instances
    // canonicalize alike.
    final Provider<CatalogItemUrlModifier> urlModifierProvider = CatalogItemUrlModifier::new;
    catalogProvider = ScopedProvider.create(PrefetchCatalogFactory.create(PrefetchCatalogMembersInjector.create(
        networkStatsProvider, policyProvider, clockProvider, prefsProvider, urlModifierProvider)));
    // One Cache per component, shared by the fetcher, the proxy and the web view client, so their
    // put and getResponse calls synchronize on the same object.
    final Provider<Cache> cacheProvider = ScopedProvider.create(() -> new Cache(contextProvider.get()));
    // Scoped, so the proxy and the web view client share one fetcher; it combines the scoped cache
    // and catalog with CacheHeaders, a new URL modifier and the clock.
    fetcherProvider = ScopedProvider.create(() -> new CacheNetworkCombiner(cacheProvider.get(),
        cacheHeadersProvider.get(), catalogProvider.get(), urlModifierProvider.get(), clockProvider.get()));
    // Scoped, so SdkApi.start starts this instance and proxyServer() returns it, which lets a host
    // read the port it listens on.
    proxyServerProvider = ScopedProvider.create(
        ProxyFactory.create(ProxyInjector.create(fetcherProvider, cacheProvider)));
    // An unscoped provider that is reached only through the WebViewConverter's injector.
    final Provider<ProxyWebViewClient> proxyWebViewClientProvider = ProxyWebViewClient_Factory.create(
        ProxyWebViewClient_MembersInjector.create(MembersInjectors.<WebViewClient>noOp(), fetcherProvider,
            proxyServerProvider, cacheProvider));
    final MembersInjector<WebViewConverter> webViewConverterMembersInjector =
        WebViewConverter_MembersInjector.create(proxyWebViewClientProvider);
    // Scoped, so each converter is built once by its constructor reference and then injected.
    webViewConverterProvider = ScopedProvider.create(
        injected(WebViewConverter::new, webViewConverterMembersInjector));
    // The gate gets one NetworkStats, built on the gate's first get.
    prefetchGateProvider = ScopedProvider.create(() -> new PrefetchGate(networkStatsProvider.get()));
    prefetchSchedulerProvider = ScopedProvider.create(
        () -> new PrefetchScheduler(prefsProvider.get(), clockProvider.get()));
    // Scoped, so the preloader SdkApi.start calls registerListener on is the one that SdkApi
    // holds.
    final Provider<Preloader> preloaderProvider = ScopedProvider.create(
        PreloaderFactory.create(PreloaderInjector.create(policyProvider, clockOffsetTrackerProvider)));
    final MembersInjector<ViewerTabKeeper> tabKeeperMembersInjector =
        ViewerTabKeeper_MembersInjector.create(contextProvider, webViewConverterProvider);
    // Builds a new ViewerTabKeeper on each get and injects it.
    final Provider<ViewerTabKeeper> tabKeeperProvider = injected(ViewerTabKeeper::new, tabKeeperMembersInjector);

    final Provider<DeviceStatusPrefs> deviceStatusPrefsProvider = DeviceStatusPrefs::new;
    final Provider<SensorResults> sensorResultsProvider =
        SensorResultsFactory.create(SensorResultsMembersInjector.create(deviceStatusPrefsProvider));
    final Provider<DeviceStatusCollector> deviceStatusCollectorProvider = DeviceStatusCollectorFactory.create(
        DeviceStatusCollectorMembersInjector.create(sensorResultsProvider, sensorManagerProvider,
            deviceInfoProvider, clockProvider, deviceStatusPrefsProvider));
    final Provider<DeviceStatusReports> deviceStatusReportsProvider = DeviceStatusReports::new;
    // Reporter::new hands the sender's injector a new reporter on each get; the sender itself is
    // not scoped here.
    final Provider<ReportSender> reportSenderProvider = ReportSenderFactory.create(ReportSenderMembersInjector.create(
        Reporter::new, networkStatsProvider, clockProvider, deviceInfoProvider, deviceStatusReportsProvider));
    // The TransmitScheduler comes from NetworkInfoFactory, and both AppConfig and the base fields
    // take this provider.
    final Provider<TransmitScheduler> transmitSchedulerProvider = NetworkInfoFactory.create(
        NetworkInfoMembersInjector.create(sdkInfoProvider, clockProvider, policyProvider, permissionsTesterProvider));
    final MembersInjector<AppConfig> appConfigMembersInjector = ConfigInjector.create(contextProvider,
        packageManagerProvider, sdkInfoProvider, systemParamsProvider, prefsProvider, policyProvider,
        serviceMapProvider, transmitSchedulerProvider);
    // Builds a new AppConfig on each get, filled by ConfigInjector.
    final Provider<AppConfig> appConfigProvider = injected(AppConfig::new, appConfigMembersInjector);
    final Provider<NetworkMonitor> networkMonitorProvider = NetworkMonitorFactory.create(
        contextProvider, prefsProvider, clockProvider, policyProvider, sdkInfoProvider);
    final Provider<ErrorWriter> errorWriterProvider = ErrorWriter::new;
    // Crash reporting, logging and file logging form a chain: the logger takes the crash
    // reporter's provider, and the file logger takes the logger's provider.
    final Provider<CrashReporter> crashReporterProvider =
        CrashReporterFactory.create(threadsProvider, clockProvider, errorWriterProvider, contextProvider);
    final Provider<Logger> loggerProvider =
        LoggerFactory.create(LoggerMembersInjector.create(crashReporterProvider, clockProvider));
    final Provider<FileLogger> fileLoggerProvider =
        SyncSchedulerFactory.create(SyncSchedulerMembersInjector.create(clockProvider, policyProvider, loggerProvider));

    // Providers in the same order as BaseSdkApi's fields; DatabaseManager::new gives a new manager
    // on each get.
    MembersInjector<BaseSdkApi> baseSdkApiMembersInjector = BaseSdkServiceMembersInjector.create(
        appConfigProvider, serviceMapProvider, DatabaseManager::new, publisherInfoProvider,
        reportSenderProvider, threadsProvider, sdkInfoProvider, networkScoreParamsProvider, policyProvider,
        deviceInfoProvider, systemParamsProvider, networkMonitorProvider, transmitSchedulerProvider,
        fileLoggerProvider, clockOffsetTrackerProvider);
    // Takes the base injector, so the one inject call in SdkApi.start fills both the base fields,
    // such as sdkInfo, and SdkApi's own fields, such as catalog.
    sdkApiMembersInjector = SdkServiceMembersInjector.create(baseSdkApiMembersInjector, cacheProvider,
        urlModifierProvider, fetcherProvider, prefetchGateProvider, proxyServerProvider,
        webViewConverterProvider, GcmManager::new, tabKeeperProvider, HlsEntryModifier::new,
        JpegEntryModifier::new, OoyalaAuthEntryModifier::new, policyProvider, deviceStatusCollectorProvider,
        catalogProvider, deviceStatusReportsProvider, FetchNewDataCallbacks::new, sdkInfoProvider,
        permissionsTesterProvider, preloaderProvider);
  }

  /** New instances, each with its members injected: for the types that have no factory. */
  private static <T> Factory<T> injected(final Provider<T> constructor, final MembersInjector<T> injector) {
    // Each get constructs first and injects second, so the constructor runs before any injected
    // field is set. The result is unscoped unless it is wrapped in ScopedProvider, as the
    // converter is.
    return () -> {
      T instance = constructor.get();
      injector.injectMembers(instance);
      return instance;
    };
  }

  /**
   * Each call builds a separate graph with its own scoped objects; SdkApi.start calls it once per
   * start and stores the result in BaseSdkApi.component.
   */
  public static SdkComponent create(SdkModule module) {
    return new DaggerSdkComponent(module);
  }

  /**
   * Fills an SdkApi that is already constructed; SdkApi.start calls it before it touches any
   * field.
   */
  @Override public void inject(SdkApi sdkApi) {
    sdkApiMembersInjector.injectMembers(sdkApi);
  }

  /**
   * Returns the context that the module gave at construction.
   */
  @Override public Context context() {
    return contextProvider.get();
  }

  /**
   * Each accessor returns its provider's get, which for the scoped ones is the same object on
   * every call, made on the first.
   */
  @Override public ThreadRunner threads() {
    return threadsProvider.get();
  }

  @Override public ServiceMap serviceMap() {
    return serviceMapProvider.get();
  }

  /**
   * This provider is not scoped here, so repeated calls are not bound to return the same
   * CacheHeaders.
   */
  @Override public CacheHeaders httpClient() {
    return cacheHeadersProvider.get();
  }

  @Override public ClientServerTimeOffsetTracker clockOffsetTracker() {
    return clockOffsetTrackerProvider.get();
  }

  @Override public Prefs prefs() {
    return prefsProvider.get();
  }

  @Override public PermissionsTester permissionsTester() {
    return permissionsTesterProvider.get();
  }

  @Override public WebViewConverter webViewConverter() {
    return webViewConverterProvider.get();
  }

  @Override public PrefetchCatalog prefetchCatalog() {
    return catalogProvider.get();
  }

  @Override public CacheNetworkCombiner fetcher() {
    return fetcherProvider.get();
  }

  /**
   * ExampleHost reads this instance's port to route requests through the local proxy.
   */
  @Override public ProxyServer proxyServer() {
    return proxyServerProvider.get();
  }

  @Override public PrefetchGate prefetchGate() {
    return prefetchGateProvider.get();
  }

  @Override public PrefetchScheduler prefetchScheduler() {
    return prefetchSchedulerProvider.get();
  }
}
