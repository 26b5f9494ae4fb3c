/*
 * Constructs PrefetchManager objects by constructor injection, taking a Context, Clock,
 * PrefetchCatalog, Prefs and DeviceStatus from five providers. create and the public constructor
 * are equivalent ways to build the factory, and get() delegates to createInstance.
 */
package net.tornetro.sdk.prefetching;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.DeviceStatus;
import net.tornetro.sdk.utils.Prefs;

/**
 * Builds a new PrefetchManager on every get() with fresh provider values, and nothing is cached
 * here.
 */
public final class PrefetchManagerFactory implements Factory<PrefetchManager> {
  private final Provider<Context> contextProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<PrefetchCatalog> catalogProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<DeviceStatus> deviceStatusProvider;

  public PrefetchManagerFactory(
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider,
      Provider<PrefetchCatalog> catalogProvider,
      Provider<Prefs> prefsProvider,
      Provider<DeviceStatus> deviceStatusProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // when createInstance first calls its get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert catalogProvider != null;
    this.catalogProvider = catalogProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert deviceStatusProvider != null;
    this.deviceStatusProvider = deviceStatusProvider;
  }

  public PrefetchManager createInstance() {
    // Arguments follow the PrefetchManager constructor's order. Whether managers share one
    // PrefetchCatalog depends on how catalogProvider is bound, not on this factory.
    return new PrefetchManager(contextProvider.get(), clockProvider.get(), catalogProvider.get(), prefsProvider.get(), deviceStatusProvider.get());
  }

  public static Factory<PrefetchManager> create(
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider,
      Provider<PrefetchCatalog> catalogProvider,
      Provider<Prefs> prefsProvider,
      Provider<DeviceStatus> deviceStatusProvider) {  
    return new PrefetchManagerFactory(contextProvider, clockProvider, catalogProvider, prefsProvider, deviceStatusProvider);
  }

  @Override public PrefetchManager get() {  
    return createInstance();
  }
}
