/*
 * Supplies PrefetchCatalog's five injected fields after construction: NetworkStats, CachePolicy,
 * Clock, Prefs and the URL modifier. injectMembers forwards to injectFields, which reads each
 * provider once per call and writes the matching field. loadCatalog and the catalog's other
 * methods rely on these fields, so injection must come before them.
 */
package net.tornetro.sdk.prefetching;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.cache.CatalogItemUrlModifier;
import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.network.NetworkStats;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Prefs;

public final class PrefetchCatalogMembersInjector implements MembersInjector<PrefetchCatalog> {
  private final Provider<NetworkStats> networkStatsProvider;
  private final Provider<CachePolicy> policyProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<CatalogItemUrlModifier> urlModifierProvider;

  public PrefetchCatalogMembersInjector(
      Provider<NetworkStats> networkStatsProvider,
      Provider<CachePolicy> policyProvider,
      Provider<Clock> clockProvider,
      Provider<Prefs> prefsProvider,
      Provider<CatalogItemUrlModifier> catalogItemUrlModifierProvider) {  
    // These checks are active only when assertions are enabled.
    assert networkStatsProvider != null;
    this.networkStatsProvider = networkStatsProvider;
    assert policyProvider != null;
    this.policyProvider = policyProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert catalogItemUrlModifierProvider != null;
    this.urlModifierProvider = catalogItemUrlModifierProvider;
  }

  public void injectFields(PrefetchCatalog instance) {
    // A null catalog throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws partway, the fields already set keep their new values and the later
    // ones are left as they were.
    instance.networkStats = networkStatsProvider.get();
    instance.policy = policyProvider.get();
    instance.clock = clockProvider.get();
    instance.prefs = prefsProvider.get();
    instance.urlModifier = urlModifierProvider.get();
  }

  public static MembersInjector<PrefetchCatalog> create(
      Provider<NetworkStats> networkStatsProvider,
      Provider<CachePolicy> policyProvider,
      Provider<Clock> clockProvider,
      Provider<Prefs> prefsProvider,
      Provider<CatalogItemUrlModifier> catalogItemUrlModifierProvider) {  
    // Arguments follow the constructor's order; each has a distinct provider type, so a swap would
    // not compile.
    return new PrefetchCatalogMembersInjector(networkStatsProvider, policyProvider, clockProvider, prefsProvider, catalogItemUrlModifierProvider);
  }

  @Override
  public void injectMembers(PrefetchCatalog instance) {
    injectFields(instance);
  }
}
