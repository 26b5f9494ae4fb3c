/*
 * Creates NetworkMonitor objects through constructor injection. Each get() asks the five providers
 * for a Context, Prefs, Clock, CachePolicy and SdkInfo and passes them straight to the
 * NetworkMonitor constructor. Nothing is cached, so every call yields a new monitor.
 */
package net.tornetro.sdk.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Prefs;

public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<CachePolicy> policyProvider;
  private final Provider<SdkInfo> sdkInfoProvider;

  public NetworkMonitorFactory(
      Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider,
      Provider<Clock> clockProvider,
      Provider<CachePolicy> policyProvider,
      Provider<SdkInfo> sdkInfoProvider) {
    // Assertions run only when enabled in the JVM, so in normal runs a null provider is not caught
    // here; it fails when createInstance calls its get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert policyProvider != null;
    this.policyProvider = policyProvider;
    assert sdkInfoProvider != null;
    this.sdkInfoProvider = sdkInfoProvider;
  }

  public NetworkMonitor createInstance() {
    // Providers are called left to right in the order of the constructor's parameters; whether
    // they hand back shared or new objects depends on their own bindings.
    return new NetworkMonitor(contextProvider.get(), prefsProvider.get(), clockProvider.get(), policyProvider.get(), sdkInfoProvider.get());
  }

  public static Factory<NetworkMonitor> create(Provider<Context> contextProvider, Provider<Prefs> prefsProvider, Provider<Clock> clockProvider, Provider<CachePolicy> policyProvider, Provider<SdkInfo> sdkInfoProvider) {  
    return new NetworkMonitorFactory(contextProvider, prefsProvider, clockProvider, policyProvider, sdkInfoProvider);
  }

  @Override public NetworkMonitor get() {  
    return createInstance();
  }
}
