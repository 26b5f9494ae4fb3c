/*
 * Fills an existing DeviceStatus with a PowerManager and then a DeviceInfo, taking each from its
 * provider on every call. A null target is rejected with a NullPointerException before either
 * provider is touched.
 */
package net.tornetro.sdk.utils;

import android.os.PowerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceStatusMembersInjector implements MembersInjector<DeviceStatus> {
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public DeviceStatusMembersInjector(
      Provider<PowerManager> powerManagerProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    assert powerManagerProvider != null;
    this.powerManagerProvider = powerManagerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public void injectMembers(DeviceStatus instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.powerManager = powerManagerProvider.get();
    // Whether DeviceStatus objects share one DeviceInfo depends only on the provider; this class
    // keeps no instance of its own.
    instance.deviceInfo = deviceInfoProvider.get();
  }

  public static MembersInjector<DeviceStatus> create(
      Provider<PowerManager> powerManagerProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new DeviceStatusMembersInjector(powerManagerProvider, deviceInfoProvider);
  }
}
