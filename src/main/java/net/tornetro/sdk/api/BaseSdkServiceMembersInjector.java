/*
 * Fills the dependency fields of a BaseSdkApi object from fifteen providers, one per field. The
 * constructor or the static create method only stores the providers; injectMembers then asks each
 * provider for a value and writes it straight into the matching field of the given instance. The
 * class fits the injector slot of BaseSdkServiceFactory, which runs injectMembers on each object
 * right after constructing it, and the supertype slot of SdkServiceMembersInjector. It holds no
 * state besides its final provider references, so one injector can serve any number of instances.
 */
package net.tornetro.sdk.api;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.database.DatabaseManager;
import net.tornetro.sdk.config.AppConfig;
import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;
import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.PublisherInfo;
import net.tornetro.sdk.config.ReportSender;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.config.ServiceMap;
import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.network.NetworkMonitor;
import net.tornetro.sdk.network.NetworkScoreParams;
import net.tornetro.sdk.network.TransmitScheduler;
import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.FileLogger;
import net.tornetro.sdk.utils.threads.ThreadRunner;

public final class BaseSdkServiceMembersInjector implements MembersInjector<BaseSdkApi> {
  /**
   * Each provider is queried once per injectMembers call; whether repeated calls hand back the
   * same object or a new one is decided by the provider, not by this class.
   */
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<ServiceMap> serviceMapProvider;
  private final Provider<DatabaseManager> databaseManagerProvider;
  private final Provider<PublisherInfo> publisherInfoProvider;
  private final Provider<ReportSender> reportSenderProvider;
  private final Provider<ThreadRunner> threadsProvider;
  private final Provider<SdkInfo> sdkInfoProvider;
  private final Provider<NetworkScoreParams> networkScoreParamsProvider;
  private final Provider<CachePolicy> policyProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<SystemParams> systemParamsProvider;
  private final Provider<NetworkMonitor> networkMonitorProvider;
  private final Provider<TransmitScheduler> transmitSchedulerProvider;
  private final Provider<FileLogger> fileLoggerProvider;
  private final Provider<ClientServerTimeOffsetTracker> clientServerTimeOffsetTrackerProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is created until
   * injectMembers runs.
   */
  public BaseSdkServiceMembersInjector(
      Provider<AppConfig> appConfigProvider,
      Provider<ServiceMap> serviceMapProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PublisherInfo> publisherInfoProvider,
      Provider<ReportSender> reportSenderProvider,
      Provider<ThreadRunner> threadsProvider,
      Provider<SdkInfo> sdkInfoProvider,
      Provider<NetworkScoreParams> networkScoreParamsProvider,
      Provider<CachePolicy> policyProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<SystemParams> systemParamsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<TransmitScheduler> transmitSchedulerProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<ClientServerTimeOffsetTracker> clientServerTimeOffsetTrackerProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored here and fails later with a NullPointerException when injectMembers calls get on it.
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;  
    assert serviceMapProvider != null;
    this.serviceMapProvider = serviceMapProvider;  
    assert databaseManagerProvider != null;
    this.databaseManagerProvider = databaseManagerProvider;  
    assert publisherInfoProvider != null;
    this.publisherInfoProvider = publisherInfoProvider;  
    assert reportSenderProvider != null;
    this.reportSenderProvider = reportSenderProvider;  
    assert threadsProvider != null;
    this.threadsProvider = threadsProvider;  
    assert sdkInfoProvider != null;
    this.sdkInfoProvider = sdkInfoProvider;  
    assert networkScoreParamsProvider != null;
    this.networkScoreParamsProvider = networkScoreParamsProvider;  
    assert policyProvider != null;
    this.policyProvider = policyProvider;  
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;  
    assert systemParamsProvider != null;
    this.systemParamsProvider = systemParamsProvider;  
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;  
    assert transmitSchedulerProvider != null;
    this.transmitSchedulerProvider = transmitSchedulerProvider;  
    assert fileLoggerProvider != null;
    this.fileLoggerProvider = fileLoggerProvider;  
    assert clientServerTimeOffsetTrackerProvider != null;
    this.clientServerTimeOffsetTrackerProvider = clientServerTimeOffsetTrackerProvider;
  }

  @Override
  public void injectMembers(BaseSdkApi instance) {
    // A null target is rejected before any provider is queried, so a bad call creates no
    // dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Fields are set in declaration order, and a provider that throws stops the sequence: fields
    // assigned before it keep their new values and the rest are left as they were. For example, if
    // the database manager provider throws, appConfig and serviceMap are already set while
    // databaseManager and everything after it are not.
    instance.appConfig = appConfigProvider.get();  
    instance.serviceMap = serviceMapProvider.get();  
    instance.databaseManager = databaseManagerProvider.get();  
    instance.publisherInfo = publisherInfoProvider.get();  
    instance.reportSender = reportSenderProvider.get();  
    instance.threads = threadsProvider.get();  
    instance.sdkInfo = sdkInfoProvider.get();  
    instance.networkScoreParams = networkScoreParamsProvider.get();  
    instance.policy = policyProvider.get();  
    instance.deviceInfo = deviceInfoProvider.get();  
    instance.systemParams = systemParamsProvider.get();  
    instance.networkMonitor = networkMonitorProvider.get();  
    instance.transmitScheduler = transmitSchedulerProvider.get();  
    instance.fileLogger = fileLoggerProvider.get();  
    // Once this last assignment returns without throwing, all fifteen fields hold values from
    // their providers.
    instance.clientServerTimeOffsetTracker = clientServerTimeOffsetTrackerProvider.get();
  }

  /**
   * Returns the injector typed as the MembersInjector interface; it only forwards the fifteen
   * providers, in the same order, to the constructor.
   */
  public static MembersInjector<BaseSdkApi> create(
      Provider<AppConfig> appConfigProvider,
      Provider<ServiceMap> serviceMapProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PublisherInfo> publisherInfoProvider,
      Provider<ReportSender> reportSenderProvider,
      Provider<ThreadRunner> threadsProvider,
      Provider<SdkInfo> sdkInfoProvider,
      Provider<NetworkScoreParams> networkScoreParamsProvider,
      Provider<CachePolicy> policyProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<SystemParams> systemParamsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<TransmitScheduler> transmitSchedulerProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<ClientServerTimeOffsetTracker> clientServerTimeOffsetTrackerProvider) {  
    return new BaseSdkServiceMembersInjector(
        appConfigProvider, 
        serviceMapProvider, 
        databaseManagerProvider, 
        publisherInfoProvider, 
        reportSenderProvider, 
        threadsProvider, 
        sdkInfoProvider, 
        networkScoreParamsProvider, 
        policyProvider, 
        deviceInfoProvider, 
        systemParamsProvider, 
        networkMonitorProvider, 
        transmitSchedulerProvider, 
        fileLoggerProvider, 
        clientServerTimeOffsetTrackerProvider);
  }
}
