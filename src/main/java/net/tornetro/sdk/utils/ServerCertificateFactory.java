/*
 * Stateless single-constant Dagger factory: get() builds a new ServerCertificate on each call, and
 * getInstance() always returns the same INSTANCE.
 */
package net.tornetro.sdk.utils;

import dagger.internal.Factory;

public enum ServerCertificateFactory implements Factory<ServerCertificate> {
  INSTANCE;

  @Override
  public ServerCertificate get() {
    return new ServerCertificate();
  }

  public static Factory<ServerCertificate> getInstance() {
    return INSTANCE;
  }
}
