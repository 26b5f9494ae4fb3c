/*
 * Asks SdkModule.provideTelephonyManager for a TelephonyManager on every get() and rejects a null
 * result with a NullPointerException, so consumers never receive null from this factory.
 */
package net.tornetro.sdk.utils;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;

public final class TelephonyManagerFactory implements Factory<TelephonyManager> {
  private final SdkModule module;

  public TelephonyManagerFactory(SdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TelephonyManager get() {
    TelephonyManager provided = module.provideTelephonyManager();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TelephonyManager> create(SdkModule module) {
    return new TelephonyManagerFactory(module);
  }
}
