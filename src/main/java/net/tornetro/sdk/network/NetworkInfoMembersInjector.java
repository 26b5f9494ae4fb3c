/*
 * Fills the injected fields of a TransmitScheduler that has already been constructed, using four
 * providers, so a factory such as NetworkInfoFactory can create the object first and inject it
 * afterwards. Each injection calls get() on every provider once. The sdkInfo, clock, policy and
 * permissionsTester fields must be visible from this package for the assignments to compile.
 */
package net.tornetro.sdk.network;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.PermissionsTester;

public final class NetworkInfoMembersInjector implements MembersInjector<TransmitScheduler> {
  private final Provider<SdkInfo> sdkInfoProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<CachePolicy> policyProvider;
  private final Provider<PermissionsTester> permissionsTesterProvider;

  public NetworkInfoMembersInjector(
      Provider<SdkInfo> sdkInfoProvider,
      Provider<Clock> clockProvider,
      Provider<CachePolicy> policyProvider,
      Provider<PermissionsTester> permissionsTesterProvider) {  
    // These checks fire only with assertions enabled; otherwise a null provider is stored and
    // fails on the first injection.
    assert sdkInfoProvider != null;
    this.sdkInfoProvider = sdkInfoProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert policyProvider != null;
    this.policyProvider = policyProvider;
    assert permissionsTesterProvider != null;
    this.permissionsTesterProvider = permissionsTesterProvider;
  }

  public void injectFields(TransmitScheduler instance) {
    // A null target fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order; if a provider throws partway, the earlier fields keep
    // their new values and the later ones are left as they were.
    instance.sdkInfo = sdkInfoProvider.get();
    instance.clock = clockProvider.get();
    instance.policy = policyProvider.get();
    instance.permissionsTester = permissionsTesterProvider.get();
  }

  public static MembersInjector<TransmitScheduler> create(
      Provider<SdkInfo> sdkInfoProvider, Provider<Clock> clockProvider, Provider<CachePolicy> policyProvider, Provider<PermissionsTester> permissionsTesterProvider) {  
    return new NetworkInfoMembersInjector(sdkInfoProvider, clockProvider, policyProvider, permissionsTesterProvider);
  }

  @Override
  public void injectMembers(TransmitScheduler instance) {
    // The interface method only delegates, so both entry points behave the same.
    injectFields(instance);
  }
}
