/*
 * Creates a DeviceStatus with its no-argument constructor and has the members injector set its
 * power manager and device info before returning it; every get() yields a new instance.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeviceStatusFactory implements Factory<DeviceStatus> {
  private final MembersInjector<DeviceStatus> membersInjector;

  public DeviceStatusFactory(MembersInjector<DeviceStatus> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DeviceStatus get() {
    DeviceStatus instance = new DeviceStatus();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeviceStatus> create(MembersInjector<DeviceStatus> membersInjector) {
    return new DeviceStatusFactory(membersInjector);
  }
}
