/*
 * Stateless single-constant Dagger factory that returns a new Clock on every get() call.
 */
package net.tornetro.sdk.utils;

import dagger.internal.Factory;

public enum ClockFactory implements Factory<Clock> {
  INSTANCE;

  @Override
  public Clock get() {
    return new Clock();
  }

  public static Factory<Clock> getInstance() {
    return INSTANCE;
  }
}
