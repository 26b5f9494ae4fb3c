/*
 * Supplies CacheHeaders to Dagger. Each get() takes one Clock and one ServerCertificate from the
 * stored providers and passes them to a new CacheHeaders, so any sharing of those parts depends
 * only on the providers given.
 */
package net.tornetro.sdk.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheHeadersFactory implements Factory<CacheHeaders> {
  private final Provider<Clock> clockProvider;

  private final Provider<ServerCertificate> certificateProvider;

  public CacheHeadersFactory(
      Provider<Clock> clockProvider, Provider<ServerCertificate> certificateProvider) {
    // Java assert checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails later, in get().
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert certificateProvider != null;
    this.certificateProvider = certificateProvider;
  }

  @Override
  public CacheHeaders get() {
    return new CacheHeaders(clockProvider.get(), certificateProvider.get());
  }

  public static Factory<CacheHeaders> create(
      Provider<Clock> clockProvider, Provider<ServerCertificate> certificateProvider) {
    return new CacheHeadersFactory(clockProvider, certificateProvider);
  }
}
