/*
 * Fills the context and powerManager fields of an existing DeviceInfo from two providers rather
 * than through a constructor. injectMembers rejects a null target with a NullPointerException,
 * then assigns the Context first and the PowerManager second, asking both providers again on every
 * call.
 */
package net.tornetro.sdk.utils;

import android.content.Context;
import android.os.PowerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInfoMembersInjector implements MembersInjector<DeviceInfo> {
  private final Provider<Context> contextProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public DeviceInfoMembersInjector(
      Provider<Context> contextProvider,
      Provider<PowerManager> powerManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert powerManagerProvider != null;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public void injectMembers(DeviceInfo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so DeviceInfo must keep them visible within this package.
    instance.context = contextProvider.get();
    instance.powerManager = powerManagerProvider.get();
  }

  public static MembersInjector<DeviceInfo> create(
      Provider<Context> contextProvider,
      Provider<PowerManager> powerManagerProvider) {
    return new DeviceInfoMembersInjector(contextProvider, powerManagerProvider);
  }
}
