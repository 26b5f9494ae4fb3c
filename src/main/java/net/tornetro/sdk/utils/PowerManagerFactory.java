/*
 * Asks SdkModule.providePowerManager for a PowerManager on every get() and rejects a null result
 * with a NullPointerException, so consumers never receive null from this factory.
 */
package net.tornetro.sdk.utils;

import android.os.PowerManager;

import dagger.internal.Factory;

public final class PowerManagerFactory implements Factory<PowerManager> {
  private final SdkModule module;

  public PowerManagerFactory(SdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PowerManager get() {
    PowerManager provided = module.providePowerManager();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PowerManager> create(SdkModule module) {
    return new PowerManagerFactory(module);
  }
}
