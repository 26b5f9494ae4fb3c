/*
 * Creates a NetworkMonitor with its no-argument constructor, then has the members injector set its
 * fields before returning, so each get() gives a new, filled instance.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final MembersInjector<NetworkMonitor> membersInjector;

  public NetworkMonitorFactory(MembersInjector<NetworkMonitor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public NetworkMonitor get() {
    NetworkMonitor instance = new NetworkMonitor();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NetworkMonitor> create(MembersInjector<NetworkMonitor> membersInjector) {
    return new NetworkMonitorFactory(membersInjector);
  }
}
