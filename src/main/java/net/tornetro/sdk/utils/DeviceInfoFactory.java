/*
 * Creates a DeviceInfo with its no-argument constructor and has the members injector fill its
 * fields before returning it.
 */
package net.tornetro.sdk.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final MembersInjector<DeviceInfo> membersInjector;

  public DeviceInfoFactory(MembersInjector<DeviceInfo> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DeviceInfo get() {
    DeviceInfo instance = new DeviceInfo();
    // Without this step the returned DeviceInfo would keep the fields the injector sets
    // unassigned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeviceInfo> create(MembersInjector<DeviceInfo> membersInjector) {
    return new DeviceInfoFactory(membersInjector);
  }
}
