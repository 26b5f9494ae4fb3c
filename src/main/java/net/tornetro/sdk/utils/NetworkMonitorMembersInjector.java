/*
 * Sets the context field of an existing NetworkMonitor from a Context provider. A null target
 * throws a NullPointerException, and each call asks the provider again, so the Context can differ
 * between calls only if the provider's results do.
 */
package net.tornetro.sdk.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkMonitorMembersInjector implements MembersInjector<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitorMembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(NetworkMonitor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<NetworkMonitor> create(Provider<Context> contextProvider) {
    return new NetworkMonitorMembersInjector(contextProvider);
  }
}
